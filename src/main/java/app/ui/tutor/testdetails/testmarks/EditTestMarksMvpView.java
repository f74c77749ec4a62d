/*
 * Declares the callbacks a presenter uses to send results back to the screen: batch or student
 * statistics, an empty or error state, a test link to open, and an activity for resources.
 */
package app.ui.tutor.testdetails.testmarks;

import app.data.model.base.TestBaseModel;
import app.data.model.student.TestLinkModel;
import app.data.model.tests.stats.BatchStats;
import app.data.model.tests.student.StudentTestStatsv2;
import app.ui.base.BaseActivity;

import app.ui.base.MvpView;

public interface EditTestMarksMvpView extends MvpView {
    BaseActivity getActivityContext4();

    void openTestLink(TestLinkModel.TestLink paramTestLink, TestBaseModel paramTestBaseModel);

    void showBatchStats(BatchStats paramBatchStats, boolean paramBoolean);

    void showEmptyState();

    void showStatsError();

    void showTestStats(StudentTestStatsv2 paramStudentTestStatsv2);
}
