/*
 * Assigns a supplied SearchStudentMvpPresenter to a SearchStudentActivity's presenter field
 * through the static injectPresenter. The presenter is typed to SearchStudentMvpView, matching the
 * field it fills.
 */
package app.parent.linkstudent;

import app.ui.parent.linkstudent.SearchStudentActivity;

import dagger.MembersInjector;

public final class SearchStudentActivityMembersInjector implements MembersInjector<SearchStudentActivity> {
    public SearchStudentActivityMembersInjector() {
    }

    public static void injectPresenter(SearchStudentActivity instance, SearchStudentMvpPresenter<SearchStudentMvpView> presenter) {
        instance.presenter = presenter;
    }

    @Override
    public void injectMembers(SearchStudentActivity instance) {
        // Injection goes through the static injectPresenter.
    }
}
