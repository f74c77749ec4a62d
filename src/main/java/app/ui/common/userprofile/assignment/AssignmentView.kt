package app.ui.common.userprofile.assignment

import app.ui.base.MvpView
import app.data.model.studentprofile.Assignment.AssignmentModel
import app.data.model.studentprofile.batch.BatchProgressModel
import app.data.model.studentprofile.course.CourseModel

/**
 * showEmptyState is used whenever a fetch returns zero items or zero courses.
 */
interface AssignmentView : MvpView {
    fun showAssignments(items: ArrayList<AssignmentModel>)
    fun showEmptyState()
    fun showBatches(batches: ArrayList<BatchProgressModel>)
    fun showCourses(courses: ArrayList<CourseModel>)
    fun showFilteredAssignments(items: ArrayList<AssignmentModel>)
}
