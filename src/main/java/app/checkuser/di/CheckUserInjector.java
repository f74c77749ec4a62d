/*
 * Sets CheckUserActivity's presenter field to the given CheckUserPresenterContract presenter,
 * bound to CheckUserView.
 */
package app.checkuser.di;

import app.ui.common.checkUser.CheckUserActivity;

import dagger.MembersInjector;

public final class CheckUserInjector {
    public static void injectPresenter(CheckUserActivity instance, CheckUserPresenterContract<CheckUserView> presenter) {
        instance.presenter = presenter;
    }
}
