/*
 * Screen callbacks for a course list: show an error message, or show a page of courses.
 */
package app.ui.store.coursetab

import app.ui.base.MvpView
import app.data.model.videostore.course.CourseListModel

interface CourseListMvpView : MvpView {
    fun showError(message: String)
    fun showCourses(refresh: Boolean, courseList: CourseListModel.CourseList)

}
