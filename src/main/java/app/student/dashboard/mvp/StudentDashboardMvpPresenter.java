/*
 * Declares what a student dashboard screen can ask of its presenter: loading the dashboard,
 * loading one batch's tests, and formatting time strings.
 */
package app.student.dashboard.mvp;

import app.ui.base.MvpPresenter;

public interface StudentDashboardMvpPresenter<V extends StudentDashboardView> extends MvpPresenter<V> {

  void loadDashboard();

  void loadBatchTests(String batchCode);

  String formatDateTimeLocal(String time);

  String formatDateTimeUtc(String time);
}
