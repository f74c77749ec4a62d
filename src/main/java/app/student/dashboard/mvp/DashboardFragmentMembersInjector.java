/*
 * Sets the presenter field on a StudentDashboardFragment, so the fragment uses the presenter
 * passed in here.
 */
package app.student.dashboard.mvp;

import app.ui.student.dashboard.StudentDashboardFragment;

public final class DashboardFragmentMembersInjector {
  public static void injectPresenter(StudentDashboardFragment instance,
      StudentDashboardMvpPresenter<StudentDashboardView> presenter) {
    instance.presenter = presenter;
  }
}
