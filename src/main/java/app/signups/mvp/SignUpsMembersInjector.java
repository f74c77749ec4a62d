/*
 * Dagger members injector for SignUpsActivity: injectMembers does nothing, so the activity gets
 * its presenter only through the static injectPresenter call.
 */
package app.signups.mvp;

import app.ui.tutor.signups.SignUpsActivity;

import dagger.MembersInjector;

public final class SignUpsMembersInjector implements MembersInjector<SignUpsActivity> {

    @Override
    public void injectMembers(SignUpsActivity instance) {
        // The presenter is set through injectPresenter.
    }

    public static void injectPresenter(SignUpsActivity instance, SignUpsMvpPresenter<SignUpsMvpView> presenter) {
        instance.presenter = presenter;
    }
}
