/*
 * Shows the student's report: a summary line, one row per batch, and the tests of the chosen
 * batch. The presenter answers loadDashboard through showDashboard, which builds the batch rows
 * and selects the first batch. Choosing a batch calls loadBatchTests, whose result comes back
 * through showBatchTests into the tests list. Each callback rebuilds its list from scratch.
 */
package app.ui.student.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.data.model.student.dashboard.StudentBatchTest;
import app.data.model.student.dashboard.StudentDashboard;
import app.student.dashboard.mvp.StudentDashboardMvpPresenter;
import app.student.dashboard.mvp.StudentDashboardView;
import app.ui.base.BaseFragment;
import co.thanos.ykzsw.R;

/** The student's reports: tests attempted, the average, each batch and the tests of the one picked. */
public class StudentDashboardFragment extends BaseFragment implements StudentDashboardView {

    public StudentDashboardMvpPresenter<StudentDashboardView> presenter;

    public TextView summaryText;
    public LinearLayout batchesLayout;
    public TextView testsTitle;
    public LinearLayout testsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_student_dashboard, container, false);
    }

    @Override
    public void bindViews(View view) {
        summaryText = view.findViewById(R.id.tv_dashboard_summary);
        batchesLayout = view.findViewById(R.id.ll_dashboard_batches);
        testsTitle = view.findViewById(R.id.tv_batch_tests_title);
        testsLayout = view.findViewById(R.id.ll_batch_tests);
        // Views are bound before the presenter is attached and asked for data, because the view
        // callbacks write straight into them.
        createActivityComponent().injectStudentDashboardFragment(this);
        presenter.onAttach(this);
        presenter.loadDashboard();
    }

    @Override
    public void onDestroyView() {
        presenter.onDetach();
        super.onDestroyView();
    }

    @Override
    public void showDashboard(StudentDashboard studentDashboard) {
        // A null dashboard leaves everything as it was.
        if (studentDashboard == null) {
            return;
        }
        summaryText.setText(getString(R.string.dashboard_summary, studentDashboard.getAttemptedCount(),
                studentDashboard.getTestsCount(), studentDashboard.getAveragePercentage()));
        // Old batch rows are cleared before the null check. A dashboard without a batch list
        // therefore shows the summary and no batches, while the tests area keeps its previous
        // content.
        batchesLayout.removeAllViews();
        if (studentDashboard.getBatches() == null) {
            return;
        }
        for (StudentDashboard.DashboardBatch batch : studentDashboard.getBatches()) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_dashboard_row, batchesLayout, false);
            // The plural form follows the batch's test count: 1 picks the singular text and 3
            // picks the plural. Both are formatted with the batch name and the count.
            row.setText(getResources().getQuantityString(R.plurals.dashboard_batch_tests, batch.getTestsCount(),
                    batch.getBatchName(), batch.getTestsCount()));
            row.setOnClickListener(v -> showTestsOf(batch));
            batchesLayout.addView(row);
        }
        // The first batch is selected automatically, so its tests load without a tap.
        if (!studentDashboard.getBatches().isEmpty()) {
            showTestsOf(studentDashboard.getBatches().get(0));
        }
    }

    private void showTestsOf(StudentDashboard.DashboardBatch batch) {
        // The title changes at once; the rows change only when the presenter answers through
        // showBatchTests.
        testsTitle.setText(getString(R.string.tests_of_batch, batch.getBatchName()));
        presenter.loadBatchTests(batch.getBatchCode());
    }

    @Override
    public void showBatchTests(ArrayList<StudentBatchTest> batchTestList) {
        testsLayout.removeAllViews();
        // A null or empty list gives a single placeholder row instead of an empty area.
        if (batchTestList == null || batchTestList.isEmpty()) {
            addTestRow(getString(R.string.no_tests_yet));
            return;
        }
        for (StudentBatchTest test : batchTestList) {
            // A null score marks the test as not attempted. Otherwise the marks read as scored
            // over maximum, such as 18 and 25.
            String marks = test.getScoredMarks() == null ? getString(R.string.test_not_attempted)
                    : getString(R.string.test_marks, test.getScoredMarks(), test.getMaxMarks());
            addTestRow(getString(R.string.dashboard_test_row, test.getTestName(),
                    presenter.formatDateTimeLocal(test.getStartTime()), marks));
        }
    }

    private void addTestRow(String text) {
        // Inflated against testsLayout to get its layout params, but not attached; it is added
        // explicitly on the next line.
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_dashboard_row, testsLayout, false);
        row.setText(text);
        testsLayout.addView(row);
    }
}
