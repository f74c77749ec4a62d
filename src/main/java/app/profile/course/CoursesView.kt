/*
 * Callbacks the course presenter uses to show either a list or an empty state.
 */
package app.profile.course

import app.ui.base.MvpView
import app.data.model.studentprofile.course.CoursesTabResponse

interface CoursesView : MvpView {
    fun showCourses(data: CoursesTabResponse.Data.ResponseData?)
    fun showEmptyState()
}
