/*
 * Declares the calls a course overview screen makes on its presenter, for any MvpView type. They
 * cover content clicks, item, course and favourite changes, progress updates, video playback, live
 * session and overview fetching, paging, and simple feedback such as toasts and dialogs. contentId
 * is a String in getPositionOf but an Int in updateProgress and getOnlineBatchOverview. In
 * getOnlineBatchOverview it defaults to null.
 */
package app.course.overview.presenter2

import app.data.model.videostore.content.ContentBaseModel
import app.ui.base.MvpPresenter
import app.ui.base.MvpView

interface CourseOverviewMvpPresenter<T : MvpView> : MvpPresenter<T> {

    fun onContentItemClicked(selectedItem: ContentBaseModel, positionDetail: Int)
    fun onEmptyState(fragmentId:Int)
    fun onItemStatusChanged(position: Int, status: String)
    fun onCountChanged(count: Int)
    fun getPositionOf(contentId: String) : Int
    fun onCourseStatusChanged(status: Boolean, position: Int)
    fun setSwipeRefreshing(refreshing: Boolean)
    fun onFavouriteChanged(favourite: Boolean, position: Int, isOverview: Boolean?)
    fun isDownloadAllowed() : Boolean
    fun updateProgress(contentId: Int, progress: Int)
    fun playVideo(url: String, position: Int, videoName: String?)
    fun isPremiumUser(): Boolean
    fun showToast(message:String)
    fun showDialog(title: String, message: String)
    fun getOnlineBatchOverview(courseId: Int, isLiveTab: Boolean, contentId: Int? = null)
    fun fetchAgoraSession(id: Int, restartSession: Boolean)
    fun setHasNextPage(hasNextPage: Boolean)
}
