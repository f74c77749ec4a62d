/*
 * Loads the courses tab for one profile and tells the attached view what to show. loadCourses
 * fetches from DataManager on the io scheduler and handles the result on the ui scheduler, and the
 * subscription is added to the shared CompositeDisposable. A non-empty course list goes to
 * showCourses. An empty list, a missing list or an error all go to showEmptyState. The requested
 * id is stored so the view can ask whether the profile is someone else's.
 */
package app.profile.course

import app.utils.rx.SchedulerProvider
import app.chat.enums.AppHelper
import app.data.DataManager
import app.ui.base.MvpPresenter
import app.data.model.studentprofile.course.CoursesTabResponse
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CoursesPresenter<V : CoursesView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), MvpPresenter<V> {

    /**
     * Stays -1 until loadCourses runs; isOtherUserProfile compares against this value.
     */
    private var profileUserId: Int = -1

    /**
     * If user or its id is null, the comparison is never equal, so this returns true.
     */
    fun isOtherUserProfile(): Boolean = profileUserId != user?.id

    /**
     * True for any value other than YES, and also when organizationDetails is null.
     */
    fun isCourseAccessRestricted(): Boolean =
        organizationDetails?.isStoreEnabled != AppHelper.Tristate.YES.value

    fun loadCourses(studentId: Int?, tabCategory: Int?) {
        // Set before the attach check, so the id updates even when no request is made.
        profileUserId = studentId ?: -1
        if (!isViewAttached) return
        val attachedView = view
        attachedView.showProgress()

        compositeDisposable.add(
            dataManager.getCoursesTab(
                dataManager.getStoredSecret(),
                studentId ?: -1,
                tabCategory ?: -1
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { coursesResponse: CoursesTabResponse ->
                        if (!isViewAttached) return@subscribe
                        val v = view
                        v.hideProgress()
                        // Null if any link in the chain is null, so missing data and zero courses
                        // both lead to the empty state.
                        val count = coursesResponse.data?.responseData?.courses?.size
                        if (count != null && count > 0) {
                            v.showCourses(coursesResponse.data?.responseData)
                        } else {
                            v.showEmptyState()
                        }
                    }
                ) { throwable: Throwable ->
                    if (!isViewAttached) return@subscribe
                    // Errors are handled like an empty result, and no error message is shown.
                    val v = view
                    v.hideProgress()
                    v.showEmptyState()
                }
        )
    }
}
