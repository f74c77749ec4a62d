package app.student.performance.filter

import app.data.model.studentprofile.batch.BatchProgressModel
import app.ui.base.MvpPresenter

/**
 * The performance tab's presenter: the sub tab's results, filtered results, and the batches and
 * courses the filter sheet offers.
 */
interface BatchProgressMvpPresenter<V : PerformanceView> : MvpPresenter<V> {

    fun showPerformanceData(userId: Int?, tabId: Int?, subtabId: Int?, batchIds: HashSet<Int>,
                            courseIds: HashSet<Int>, startTime: String?, endTime: String?, testType: HashSet<Int>)

    fun showAttendanceCounts(userId: Int?, tabId: Int?, subtabId: Int?)

    fun showTestRange(userId: Int?, tabId: Int?)

    fun showScoreRange(userId: Int?, tabId: Int?)

    fun showBatchProgress(model: List<BatchProgressModel>)
}
