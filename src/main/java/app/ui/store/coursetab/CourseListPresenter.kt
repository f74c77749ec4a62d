/*
 * Loads pages of courses in the background and hands each one to the attached view, using
 * offset-based paging. getOnlineCourses sends the search, type and filter arguments together with
 * the stored secret, pageSize and the current offset. A full page moves the offset forward and
 * keeps hasMore true; a shorter page sets hasMore false. Callers read isLoading and isHasMore to
 * decide whether to ask for the next page, and refresh resets paging first. onRetry, for this
 * request's tag, reloads from the first page using only the last search query.
 */
package app.ui.store.coursetab

import android.os.Bundle
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import java.net.HttpURLConnection
import javax.inject.Inject

class CourseListPresenter<V : CourseListMvpView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CourseListMvpPresenter<V> {

    /**
     * Set true when a request starts. The success path leaves it true; only the error path here or
     * a caller's setLoading sets it false.
     */
    private var isLoading: Boolean = false
    private var hasMore: Boolean = true
    private var searchQuery: String? = null
    /**
     * The number of courses received so far, sent as the start of the next page.
     */
    private var offset = 0
    private var pageSize = 20

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun setLoading(loading: Boolean) {
        this.isLoading = loading
    }

    override fun isHasMore(): Boolean {
        return hasMore
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }


    override fun getOnlineCourses(
        refresh: Boolean,
        searchQuery: String?,
        courseType: String?,
        id: Int?,
        filters: HashSet<Int>,
        categories: HashSet<Int>
    ) {
        this.searchQuery = searchQuery
        mvpView.showProgress()
        setLoading(true)
        if (refresh) resetPagination()
        // Sets become a bracketed list without spaces, so {3, 7} is sent as "[3,7]", and an empty
        // set is sent as null. HashSet order is not fixed, so the id order in the string can vary.
        val filterNewList: String? =
            if (filters.size == 0) null else filters.toString().replace(" ", "")
        val categoriesNewList: String? =
            if (categories.size == 0) null else categories.toString().replace(" ", "")

        // When courseType is given, id, filters and categories are all sent as null, so a typed
        // request ignores them.
        compositeDisposable.add(
            dataManager.getCoursesByTab(
                dataManager.getStoredSecret(),
                searchQuery,
                courseType,
                if (courseType == null) id else null,
                if (courseType == null) filterNewList else null,
                if (courseType == null) categoriesNewList else null,
                pageSize,
                offset
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ apiData ->
                    if (!isViewAttached) return@subscribe
                    // a page shorter than pageSize means there is nothing more to load
                    if ((apiData.courseList.courses?.size ?: 0) < pageSize) {
                        setHasMore(false)
                    } else {
                        setHasMore(true)
                        // With pageSize 20, a full page moves the offset from 0 to 20. A page of
                        // 7, or a null course list, stops paging and leaves the offset unchanged.
                        offset += pageSize
                    }
                    mvpView.hideProgress()
                    mvpView.showCourses(refresh, apiData.courseList)
                }, { error ->
                    setLoading(false)
                    // isLoading is cleared before the detach check, so it is false even when the
                    // view has gone.
                    if (!isViewAttached) return@subscribe
                    mvpView.hideProgress()
                    // HTTP 406 shows the server's own message, or an empty one if it is null.
                    // Other failures go to the base handler, tagged so that onRetry can recognise
                    // this request.
                    if (error is RetrofitException && error.statusCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                        mvpView.showError(error.errorMessage.orEmpty())
                    } else handleError(
                        error as? RetrofitException,
                        null,
                        API_GET_ONLINE_COURSES
                    )
                })
        )
    }

    /**
     * Called on every refresh so the next request starts from the first page.
     */
    fun resetPagination() {
        offset = 0
        setHasMore(true)
    }

    override fun onRetry(bundle: Bundle?, apiTag: String?) {
        // A retry reloads from the first page with the last search query. Type, id, filters and
        // categories fall back to their defaults.
        if (apiTag == API_GET_ONLINE_COURSES) getOnlineCourses(true, searchQuery)
    }

    companion object {
        /**
         * Identifies this request to handleError and onRetry.
         */
        const val API_GET_ONLINE_COURSES = "API_GET_ONLINE_COURSES"
    }
}
