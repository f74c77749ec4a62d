/*
 * Loads students page by page through DataManager.getBatchStudents and pushes the results to a
 * StudentListView. Each loadStudents call sends one request with the current offset and page size.
 * A full page moves the offset forward by one page, and a short page stops paging. isLoading and
 * hasMore expose the loading flag and the paging flag. Passing true as numStudents restarts from
 * offset 0.
 */
package app.student.list

import app.chat.enums.AppHelper
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.ui.common.util.isNotEmpty
import app.data.model.studentlist.StudentListModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class StudentListPresenterImpl<V : StudentListView> @Inject internal constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    StudentListPresenter<V> {
    private var loadingInProgress = false
    private var offset = 0
    private var morePages = false
    /**
     * Items asked for per call; it is also the threshold that decides whether another page exists.
     */
    private var pageSize = 20

    override fun loadStudents(
        studentId: String?,
        numStudents: Boolean,
        hasCourses: String?
    ) {
        if (!isViewAttached()) return
        if (numStudents) {
            resetPaging()
        }
        mvpView.showProgress()
        // Set before the request and cleared in both result handlers ahead of their attach check,
        // so a response that arrives after the view detaches still clears it.
        loadingInProgress = true

        compositeDisposable.add(
            dataManager.getBatchStudents(
                dataManager.getStoredSecret(),
                studentId,
                AppHelper.Tristate.YES.getValue(),
                AppHelper.RequestStatus.CURRENT.getValue(),
                pageSize,
                offset,
                if (isNotEmpty(hasCourses)) hasCourses else null
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    this.onStudentsLoaded(hasCourses, numStudents, it)
                }, {
                    this.onLoadFailed(it)
                })
        )
    }

    override fun hasMore() = morePages
    override fun isLoading() = loadingInProgress

    private fun onStudentsLoaded(hasFilter: String?, reset: Boolean, data: StudentListModel) {
        loadingInProgress = false
        if (!isViewAttached()) return

        mvpView.hideProgress()
        // The active count is shown only for the first page and only when no hasCourses filter was
        // sent. offset is still 0 at this point because it is advanced further down.
        if (offset == 0) {
            if (hasFilter.isNullOrEmpty())
                data.studentsList.run { mvpView.showActiveStudentsCount(activeStudentsCount) }
        }

        data.studentsList.students.run { mvpView.showStudents(reset, this) }

        // Example: 20 students returned with pageSize 20 gives morePages true and offset 20; 13
        // returned leaves the offset unchanged and ends paging.
        when (data.studentsList.students.size < pageSize) {
            true -> {
                morePages = false
            }
            else -> {
                morePages = true
                offset += pageSize
            }
        }
    }

    private fun onLoadFailed(throwable: Throwable) {
        loadingInProgress = false
        if (!isViewAttached()) return

        mvpView.hideProgress()
        handleError(throwable as? RetrofitException, null, "API_GET_ONLINE_COURSES")
    }

    fun resetPaging() {
        offset = 0
        morePages = true
    }

    companion object
}
