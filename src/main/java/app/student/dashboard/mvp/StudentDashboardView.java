/*
 * Lists what the dashboard presenter needs from its screen beyond MvpView: showing dashboard data,
 * showing batch tests, and exposing the BaseActivity, which the presenter uses to read string
 * resources.
 */
package app.student.dashboard.mvp;

import app.data.model.student.dashboard.StudentBatchTest;
import app.data.model.student.dashboard.StudentDashboard;
import app.ui.base.BaseActivity;

import app.ui.base.MvpView;

import java.util.ArrayList;

public interface StudentDashboardView extends MvpView {

  void showDashboard(StudentDashboard studentDashboard);

  BaseActivity getBaseActivity();

  void showBatchTests(ArrayList<StudentBatchTest> batchTestList);
}
