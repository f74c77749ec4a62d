/*
 * Lists what the overview presenter can ask its screen to show. This covers the overview with a
 * state, coupons and a coupon status with a success flag, course details or removal at a list
 * position, and live and upcoming sessions. It also covers course updates, messages and errors,
 * and hiding the loader. showUpcomingLive takes an isAdd flag with its list, and showLiveSession
 * says whether to refresh the tab header.
 */
package app.course.overview.presenter2

import app.data.model.liveClasses.LiveSession
import app.data.model.videostore.course.CourseListModel
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.GetOverviewModel
import app.data.model.videostore.overview.live.UpcomingLiveModel
import app.ui.base.MvpView

interface OverviewView : MvpView {
    fun showCouponsStatus(isSuccess: Boolean, couponResponse: CourseCouponsModel?)
    fun showOverview(overview: GetOverviewModel.OverViewModel?, state: GetOverviewModel.States?)
    fun showMessage(errorTitle: String?, errorMessage: String?)
    fun showErrorMessage2(errorMessage: String?)
    fun showCoupons(courseCouponsData: CourseCouponsModel?)
    fun showCourseDetail(position: Int, courseModel: CourseListModel.CourseList)
    fun onCourseRemoved(position: Int)
    fun hideLoader()
    fun showCourseUpdate(title: String?, desc: String?)
    fun showLiveSession(upcomingLiveModel: LiveSession?, refreshTabHeader: Boolean)
    fun showUpcomingLive(isAdd: Boolean, upcomingLiveList: ArrayList<UpcomingLiveModel>?)

}
