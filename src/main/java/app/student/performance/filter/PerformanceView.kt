/*
 * Callbacks the performance presenter uses to show performance data, batch and course lists, a
 * batch filter of bottom-sheet items, or an empty state.
 */
package app.student.performance.filter

import app.ui.base.MvpView
import app.data.model.studentprofile.batch.BatchProgressModel
import app.data.model.studentprofile.course.CourseModel
import app.data.model.studentprofile.performance.PerformanceResponseModel
import app.ui.common.bottomSheet.MyBottomSheetDTO

interface PerformanceView : MvpView {
    fun showPerformance(performanceResponse: PerformanceResponseModel)
    fun showBatches(batches: ArrayList<BatchProgressModel>)
    fun showEmptyState()
    fun showBatchFilter(batches: List<MyBottomSheetDTO>)
    fun showCourses(courses: ArrayList<CourseModel>)
}
