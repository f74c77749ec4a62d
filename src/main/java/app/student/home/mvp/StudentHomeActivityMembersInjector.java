/*
 * Sets the presenter field on StudentHomeActivity, typed as the HomeMvpPresenter and HomeMvpView
 * pair from the tutor home package.
 */
package app.student.home.mvp;

import app.ui.student.home.StudentHomeActivity;

import app.ui.tutor.home.mvp.HomeMvpPresenter;
import app.ui.tutor.home.mvp.HomeMvpView;

public final class StudentHomeActivityMembersInjector {
  public static void injectPresenter(StudentHomeActivity instance,
      HomeMvpPresenter<HomeMvpView> presenter) {
    instance.presenter = presenter;
  }
}
