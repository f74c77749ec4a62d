/*
 * Screen callbacks that the presenter drives: show the loaded course, show a server message, or
 * confirm a purchase.
 */
package app.videocourse.overview

import app.ui.base.MvpView
import app.data.model.videostore.course.CourseDetailModel

interface CourseOverviewView : MvpView {
    fun showCourseDetail(courseDetail: CourseDetailModel)
    fun showErrorMessage3(message: String)
    fun showPurchaseSuccess()
}
