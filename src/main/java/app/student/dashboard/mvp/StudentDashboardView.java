package app.student.dashboard.mvp;

import co.classplus.app.data.model.student.dashboard.StudentBatchTest;
import co.classplus.app.data.model.student.dashboard.StudentDashboard;
import co.classplus.app.ui.base.BaseActivity;

import app.ui.base.MvpView;

import java.util.ArrayList;

/**
 * View contract the dashboard presenter drives once results arrive on the ui scheduler.
 */
public interface StudentDashboardView extends MvpView {

  void showDashboard(StudentDashboard studentDashboard);

  BaseActivity getBaseActivity();

  void showBatchTests(ArrayList<StudentBatchTest> batchTestList);
}
