/*
 * Loads the data behind a user's assignment profile tab (batches, courses, the basic assignment
 * list, and assignments narrowed by filters) and hands the results to the attached view. Every
 * fetch follows the same path: return early if the view is detached or an id is null, show
 * progress, run the DataManager call on the io scheduler and observe on the ui scheduler, then
 * hide progress and pass the data or an empty state to the view. On a RetrofitException other than
 * HTTP 406, the call's arguments are saved in a Bundle and passed to handleApiError under an event
 * id. retryApiCall later reads that Bundle back and calls the same fetch again.
 */
package app.ui.common.userprofile.assignment

import android.os.Bundle
import app.data.DataManager
import app.chat.enums.DateUtils2
import app.utils.rx.SchedulerProvider
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import java.net.HttpURLConnection
import javax.inject.Inject

class AssignmentPresenterImpl<V : AssignmentView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable,
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), AssignmentPresenter<V> {

    /**
     * Unlike the other fetches, the success path passes the batch list to showBatches without an
     * empty check, so an empty result never triggers showEmptyState.
     */
    override fun fetchBatchesData(userId: Int?, tabCategoryId: Int?) {
        // Returns without touching the view when either id is null, since both are needed for the
        // request and for the retry Bundle.
        if (!isViewAttached || userId == null || tabCategoryId == null) return
        mvpView.showProgress()
        // The subscription joins compositeDisposable, so it can be disposed together with the
        // presenter's other subscriptions.
        compositeDisposable.add(
            dataManager.getBatchProgressTab(
                dataManager.getStoredSecret(),
                userId,
                tabCategoryId
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    if (!isViewAttached) return@subscribe
                    // Reached only while the view is still attached; a view that detached during
                    // the request gets no callback.
                    mvpView.hideProgress()
                    mvpView.showBatches(response.data.getResponseData())
                }, { throwable ->
                    if (!isViewAttached) return@subscribe
                    // Progress is hidden for every failure, including non-Retrofit throwables and
                    // 406 responses, which are otherwise ignored.
                    mvpView.hideProgress()
                    // HTTP 406 responses are not passed on to the error handler
                    if (throwable is RetrofitException) {
                        if (throwable.statusCode != HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                            // The Bundle keys are literal strings equal to the companion
                            // constants, so retryApiCall can read them back; the event id must
                            // likewise match a branch of its when.
                            val apiErrorState = Bundle()
                            apiErrorState.putInt("EXTRA_USER_ID", userId)
                            apiErrorState.putInt("EXTRA_TAB_CATEGORY_ID", tabCategoryId)
                            handleApiError(
                                throwable,
                                apiErrorState,
                                "API_FETCH_BATCHES_DATA"
                            )
                        }
                    }
                })
        )
    }

    /**
     * Course counterpart of fetchBatchesData, with the same guards, scheduling and retry Bundle,
     * but with an empty-list branch.
     */
    override fun fetchCourseData(userId: Int?, tabCategoryId: Int?) {
        if (!isViewAttached || userId == null || tabCategoryId == null) return
        mvpView.showProgress()
        compositeDisposable.add(
            dataManager.getCoursesTab(
                dataManager.getStoredSecret(),
                userId,
                tabCategoryId
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    if (!isViewAttached) return@subscribe
                    mvpView.hideProgress()
                    // A non-empty course list goes to showCourses; zero courses show the empty
                    // state instead.
                    if (response.getData()?.getResponseData()?.getCourses()?.size!! > 0) {
                        mvpView.showCourses(response.getData()?.getResponseData()!!.getCourses())
                    } else {
                        mvpView.showEmptyState()
                    }
                }, { throwable ->
                    if (!isViewAttached) return@subscribe
                    mvpView.hideProgress()
                    if (throwable is RetrofitException) {
                        if (throwable.statusCode != HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                            val apiErrorState = Bundle()
                            apiErrorState.putInt("EXTRA_USER_ID", userId)
                            apiErrorState.putInt("EXTRA_TAB_CATEGORY_ID", tabCategoryId)
                            handleApiError(
                                throwable,
                                apiErrorState,
                                "API_FETCH_COURSE_DATA"
                            )
                        }
                    }
                })
        )
    }

    override fun fetchAssignmentsByFilter(
        userId: Int?,
        tabCategoryId: Int?,
        batchesId: HashSet<Int>,
        coursesId: HashSet<Int>,
        startTime: String?,
        endTime: String?,
        testType: HashSet<Int>
    ) {
        // Null ids are checked before view attachment here; either check failing returns before
        // any progress is shown.
        if (userId == null || tabCategoryId == null) return
        if (!isViewAttached) return
        mvpView.showProgress()
        // Each id set is turned into a single request parameter by DateUtils2.idsToParam, while
        // the start and end times pass through unchanged and may be null.
        compositeDisposable.add(
            dataManager.getAssignmentTab(
                dataManager.getStoredSecret(),
                userId,
                tabCategoryId,
                DateUtils2.idsToParam(batchesId),
                DateUtils2.idsToParam(coursesId),
                startTime,
                endTime,
                DateUtils2.idsToParam(testType)
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    println(" fetch assignment data: ${response.data.getResponseData().size}")
                    if (!isViewAttached) return@subscribe
                    mvpView.hideProgress()
                    // An empty result shows the empty state instead of being passed to
                    // showFilteredAssignments.
                    if (response.data.getResponseData().size > 0) {
                        mvpView.showFilteredAssignments(response.data.getResponseData())
                    } else {
                        mvpView.showEmptyState()
                    }
                }, { throwable ->
                    if (!isViewAttached) return@subscribe
                    // Logs only after confirming the view is attached, whereas the success path
                    // logs the result size before its check.
                    println(" error has been thrown")
                    mvpView.hideProgress()
                    if (throwable is RetrofitException) {
                        if (throwable.statusCode != HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                            // Besides the ids, the filter sets and times are saved so a retry
                            // repeats exactly the same query; the HashSets are stored as
                            // Serializable.
                            val apiErrorState = Bundle()
                            apiErrorState.putInt("EXTRA_USER_ID", userId)
                            apiErrorState.putInt("EXTRA_TAB_CATEGORY_ID", tabCategoryId)
                            apiErrorState.putSerializable("EXTRA_BATCHES_ID", batchesId)
                            apiErrorState.putSerializable("EXTRA_COURSES_ID", coursesId)
                            apiErrorState.putString("EXTRA_STARTTIME_ID", startTime)
                            apiErrorState.putString("EXTRA_ENDTIME_ID", endTime)
                            apiErrorState.putSerializable("EXTRA_TESTTYPE_ID", testType)

                            // Uses the filter event id, which retryApiCall maps back to
                            // fetchAssignmentsByFilter.
                            handleApiError(
                                throwable,
                                apiErrorState,
                                FETCH_PERFORMANCE_FILTER_BATCH_DETAIL
                            )
                        }
                    }
                })
        )
    }

    /**
     * Loads the unfiltered assignment list; the attachment check comes first, and a null id makes
     * the call do nothing.
     */
    override fun fetchAssignmentTabs(userId: Int?, tabCategoryId: Int?) {
        if (!isViewAttached) return
        if (userId != null && tabCategoryId != null) {
            mvpView.showProgress()
            compositeDisposable.add(
                dataManager.getAssignmentTabBasic(
                    dataManager.getStoredSecret(),
                    userId,
                    tabCategoryId
                )
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({ response ->
                        if (!isViewAttached) return@subscribe
                        mvpView.hideProgress()
                        // Non-empty lists go to showAssignments and an empty one to
                        // showEmptyState.
                        if (response.getData().getResponseData().size > 0) {
                            mvpView.showAssignments(response.getData().getResponseData())
                        } else {
                            mvpView.showEmptyState()
                        }
                    }, { throwable: Throwable ->
                        if (!isViewAttached) return@subscribe
                        mvpView.hideProgress()
                        if (throwable is RetrofitException) {
                            if (throwable.statusCode != HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                                val apiErrorState = Bundle()
                                apiErrorState.putInt("EXTRA_USER_ID", userId)
                                apiErrorState.putInt("EXTRA_TAB_CATEGORY_ID", tabCategoryId)
                                handleApiError(
                                    throwable,
                                    apiErrorState,
                                    "API_FETCH_ASSIGNMENT_TABS"
                                )
                            }
                        }
                    })
            )
        }
    }

    /**
     * Bundle keys and event ids used by retryApiCall; each fetch's error handler writes the same
     * literal strings.
     */
    companion object {
        private const val EXTRA_USER_ID = "EXTRA_USER_ID"
        private const val EXTRA_TAB_CATEGORY_ID = "EXTRA_TAB_CATEGORY_ID"
        private const val EXTRA_BATCHES_ID: String = "EXTRA_BATCHES_ID"
        private const val EXTRA_COURSES_ID: String = "EXTRA_COURSES_ID"
        private const val EXTRA_STARTTIME_ID: String = "EXTRA_STARTTIME_ID"
        private const val EXTRA_ENDTIME_ID: String = "EXTRA_ENDTIME_ID"
        private const val EXTRA_TESTTYPE_ID: String = "EXTRA_TESTTYPE_ID"
        private const val API_FETCH_ASSIGNMENT_TABS = "API_FETCH_ASSIGNMENT_TABS"
        private const val API_FETCH_BATCHES_DATA = "API_FETCH_BATCHES_DATA"
        private const val API_FETCH_COURSE_DATA = "API_FETCH_COURSE_DATA"
        private const val FETCH_PERFORMANCE_FILTER_BATCH_DETAIL = "FETCH_PERFORMANCE_FILTER_BATCH_DETAIL"
    }

    // Re-issues the request identified by eventId using the arguments saved in data
    override fun retryApiCall(data: Bundle?, eventId: String?) {
        // The base presenter's retry runs first, then the event id selects which fetch to repeat;
        // an id with no branch gets only the base behaviour.
        super.retryApiCall(data, eventId)
        if (eventId != null) {
            when (eventId) {
                FETCH_PERFORMANCE_FILTER_BATCH_DETAIL -> {
                    // Reads back every value the filter error handler stored, using the same keys,
                    // and passes them unchanged to the fetch.
                    val id = data?.getInt(EXTRA_USER_ID)
                    val tabcategoryId = data?.getInt(EXTRA_TAB_CATEGORY_ID)
                    val batchIds = data?.getSerializable(EXTRA_BATCHES_ID) as HashSet<Int>
                    val courseIds = data?.getSerializable(EXTRA_COURSES_ID) as HashSet<Int>
                    val startTime = data?.getString(EXTRA_STARTTIME_ID)
                    val endtime = data?.getString(EXTRA_ENDTIME_ID)
                    val testTypes = data.getSerializable(EXTRA_TESTTYPE_ID) as HashSet<Int>
                    fetchAssignmentsByFilter(
                        id,
                        tabcategoryId,
                        batchIds,
                        courseIds,
                        startTime,
                        endtime,
                        testTypes
                    )
                }

                API_FETCH_COURSE_DATA -> {
                    // A null Bundle makes both ids null, and fetchCourseData then returns before
                    // any request.
                    val id = data?.getInt(EXTRA_USER_ID)
                    val tabcategoryId = data?.getInt(EXTRA_TAB_CATEGORY_ID)
                    fetchCourseData(id, tabcategoryId)
                }

                API_FETCH_ASSIGNMENT_TABS -> {
                    val id = data?.getInt(
                        EXTRA_USER_ID
                    )
                    val tabcategoryId = data?.getInt(EXTRA_TAB_CATEGORY_ID)
                    // fetchAssignmentTabs repeats its own attachment and null checks, so a retry
                    // after the view detached does nothing.
                    fetchAssignmentTabs(id, tabcategoryId)
                }

                API_FETCH_BATCHES_DATA -> {
                    val id = data?.getInt(EXTRA_USER_ID)
                    val tabcategoryId = data?.getInt(EXTRA_TAB_CATEGORY_ID)
                    // Same pattern for batches: the saved user and tab ids are passed straight
                    // back.
                    fetchBatchesData(id, tabcategoryId)
                }
            }
        }
    }
}
