package app.student.dashboard.mvp;

import app.ui.student.dashboard.StudentDashboardFragment;

import dagger.MembersInjector;

/**
 * Dagger members injector that writes the dashboard presenter straight into the fragment's field.
 */
public final class DashboardFragmentMembersInjector implements MembersInjector<StudentDashboardFragment> {
  public static void injectPresenter(StudentDashboardFragment instance,
      StudentDashboardMvpPresenter<StudentDashboardView> presenter) {
    instance.presenter = presenter;
  }
}
