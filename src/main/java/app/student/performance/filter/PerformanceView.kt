package app.student.performance.filter

import app.ui.base.MvpView
import co.classplus.app.data.model.studentprofile.batch.BatchProgressModel
import co.classplus.app.data.model.studentprofile.course.CourseModel
import co.classplus.app.data.model.studentprofile.performance.PerformanceResponseModel
import co.classplus.app.ui.common.bottomSheet.MyBottomSheetDTO

/**
 * Callbacks the presenter uses to render the performance filter screen, all invoked on the ui
 * scheduler.
 */
interface PerformanceView : MvpView {
    fun showPerformance(performanceResponse: PerformanceResponseModel)
    fun showBatches(batches: ArrayList<BatchProgressModel>)
    fun showEmptyState()
    /**
     * Receives the batch list already converted to bottom-sheet items by showBatchProgress.
     */
    fun showBatchFilter(batches: List<MyBottomSheetDTO>)
    fun showCourses(courses: ArrayList<CourseModel>)
}
