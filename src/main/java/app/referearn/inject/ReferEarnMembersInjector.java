/*
 * Dagger members injector for ReferEarnActivity whose injectMembers leaves the instance untouched,
 * so the presenter field is set only when the static injectPresenter is called with a presenter
 * built elsewhere.
 */
package app.referearn.inject;

import app.ui.tutor.referearn.ReferEarnActivity;

import dagger.MembersInjector;

import app.ui.base.MvpPresenter;
import app.ui.base.MvpView;

public final class ReferEarnMembersInjector implements MembersInjector<ReferEarnActivity> {

    @Override
    public void injectMembers(ReferEarnActivity instance) {
        // The presenter is set through injectPresenter.
    }

    public static void injectPresenter(ReferEarnActivity instance, MvpPresenter<MvpView> presenter) {
        instance.presenter = presenter;
    }
}
