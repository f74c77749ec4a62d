/*
 * Assigns a supplied HomeMvpPresenter to a ParentHomeActivity's presenter field through the static
 * injectPresenter. That method needs no injector instance and is where the activity's presenter
 * gets set.
 */
package app.parent.home.inject;

import app.ui.parent.home.ParentHomeActivity;

import app.ui.tutor.home.mvp.HomeMvpPresenter;
import app.ui.tutor.home.mvp.HomeMvpView;

import dagger.MembersInjector;

public final class ParentHomeActivityMembersInjector implements MembersInjector<ParentHomeActivity> {
    public ParentHomeActivityMembersInjector() {
    }

    public static void injectPresenter(ParentHomeActivity instance, HomeMvpPresenter<HomeMvpView> presenter) {
        instance.presenter = presenter;
    }

    @Override
    public void injectMembers(ParentHomeActivity instance) {
        // Injection goes through the static injectPresenter.
    }
}
