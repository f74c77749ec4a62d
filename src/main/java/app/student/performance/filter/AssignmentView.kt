/*
 * Extends MvpPresenter over a view type bounded by PerformanceView, and declares calls that pass
 * filter results to that view: test filters, attendance counts, test and score ranges, and batch
 * progress.
 */
package app.student.performance.filter

import app.data.model.studentprofile.batch.BatchProgressModel
import app.ui.base.MvpPresenter

interface AssignmentView<V : PerformanceView> : MvpPresenter<V> {
    fun showPerformanceData(
        testCount: Int?, minScore: Int?, maxScore: Int?, batchIds: HashSet<Int>?,
        courseIds: HashSet<Int>?, startDate: String?, endDate: String?, testIds: HashSet<Int>?
    )

    fun showAttendanceCounts(presentCount: Int?, absentCount: Int?, lateCount: Int?)

    fun showTestRange(min: Int?, max: Int?)

    fun showScoreRange(min: Int?, max: Int?)

    fun showBatchProgress(batches: List<BatchProgressModel>?)
}
