/*
 * Writes the supplied presenter straight into the activity's presenter field, so the activity
 * receives its presenter from outside instead of building one.
 */
package coowner;

import app.ui.tutor.batchdetails.settings.coowner.CownerDetailsActivity;

import dagger.MembersInjector;

public final class CownerDetailsActivityMembersInjector
{

    public static void injectPresenter(CownerDetailsActivity instance, CownerDetailsMvpPresenter<CownerDetailsMvpView> presenter) {
        instance.presenter = presenter;
    }
}
