/*
 * Loads performance, sub-tab, batch and course data for a PerformanceView and hands the results to
 * it. Each fetch method first checks that the view is attached and that its ids are non-null. It
 * then runs a DataManager request on the io scheduler, delivers the result on the ui scheduler,
 * and adds the subscription to the shared compositeDisposable. On failure, the request's arguments
 * are saved in a Bundle under EXTRA_ keys and passed to handleError with a call-site tag.
 * retryFailedRequest later maps that tag back to the same method and rebuilds the arguments from
 * the bundle.
 */
package app.student.performance.filter

import android.os.Bundle
import app.chat.enums.DateUtils2
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.data.model.studentprofile.batch.BatchProgressModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import app.ui.common.bottomSheet.MyBottomSheetDTO
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.net.HttpURLConnection
import javax.inject.Inject

class PerformancePresenter<V : PerformanceView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BatchProgressMvpPresenter<V> {
    /**
     * The first four constants are call-site tags: they are passed to handleError and matched in
     * retryFailedRequest. The EXTRA_ constants are the bundle keys that hold each request's
     * arguments. Every key written into a failure bundle must be read back under the same name in
     * retryFailedRequest, or the retry gets a default value.
     */
    companion object {
        private const val FETCH_PERFORMANCE_FILTER_BATCH_DETAIL = "FETCH_PERFORMANCE_FILTER_BATCH_DETAIL"
        private const val API_FETCH_PERFORMANCE_TABS = "API_FETCH_PERFORMANCE_TABS"
        private const val API_FETCH_PERFORMANCE_BATCHES_DATA = "API_FETCH_PERFORMANCE_BATCHES_DATA"
        private const val API_FETCH_PERFORMANCE_COURSE_DATA = "API_FETCH_PERFORMANCE_COURSE_DATA"
        private const val EXTRA_USER_ID = "EXTRA_USER_ID"
        private const val EXTRA_TAB_CATEGORY_ID = "EXTRA_TAB_CATEGORY_ID"
        private const val EXTRA_SUB_TAB_CATEGORY_ID = "EXTRA_SUB_TAB_CATEGORY_ID"
        private const val EXTRA_BATCHES_ID = "EXTRA_BATCHES_ID"
        private const val EXTRA_COURSES_ID = "EXTRA_COURSES_ID"
        private const val EXTRA_STARTTIME_ID = "EXTRA_STARTTIME_ID"
        private const val EXTRA_ENDTIME_ID = "EXTRA_ENDTIME_ID"
        private const val EXTRA_TESTTYPE_ID = "EXTRA_TESTTYPE_ID"
    }

    /**
     * Loads filtered performance data. The three id sets are turned into request strings with
     * DateUtils2.toIdString, but the sets themselves, not the strings, are saved for a retry, so a
     * retry converts them again. If userId, tabId or subtabId is null, no request is made and the
     * view gets no callback.
     */
    override fun showPerformanceData(userId: Int?, tabId: Int?, subtabId: Int?, batchIds: HashSet<Int>,
                                     courseIds: HashSet<Int>, startTime: String?, endTime: String?, testType: HashSet<Int>) {
        // Checking attachment before subscribing avoids starting a request whose result would have
        // no view to go to.
        if (!isViewAttached) {
            return
        }

        if (userId != null && tabId != null && subtabId != null) {
            // Both consumers check isViewAttached again, because the view can detach while the
            // request runs on the io scheduler.
            compositeDisposable.add(dataManager.getPerformanceTab(dataManager.storedSecret,
                    userId, tabId, subtabId, DateUtils2.toIdString(batchIds), DateUtils2.toIdString(courseIds), startTime,
                    endTime, DateUtils2.toIdString(testType))
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(Consumer { performanceResponseModel ->
                        if (!isViewAttached) {
                            return@Consumer
                        }

                        view?.hideProgress()

                        view?.showPerformance(performanceResponseModel)

                    }, Consumer { throwable ->
                        if (!isViewAttached) {
                            return@Consumer
                        }
                        view?.hideProgress()
                        // A 406 status is silently dropped: progress is hidden but no error
                        // handling or retry bundle is produced. Errors that are not
                        // RetrofitException go to handleError like other failures.
                        if (throwable !is RetrofitException || throwable.statusCode != HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                                // HashSet is Serializable, so the three id sets fit into the
                                // bundle with putSerializable; startTime and endTime may be null
                                // and are stored as they are.
                                val bundle = Bundle()
                                bundle.putInt(EXTRA_USER_ID, userId)
                                bundle.putInt(EXTRA_TAB_CATEGORY_ID, tabId)
                                bundle.putInt(EXTRA_SUB_TAB_CATEGORY_ID, subtabId)
                                bundle.putSerializable(EXTRA_BATCHES_ID, batchIds)
                                bundle.putSerializable(EXTRA_COURSES_ID, courseIds)
                                bundle.putString(EXTRA_STARTTIME_ID, startTime)
                                bundle.putString(EXTRA_ENDTIME_ID, endTime)
                                bundle.putSerializable(EXTRA_TESTTYPE_ID, testType)

                                // The safe cast passes null to handleError for any throwable that
                                // is not a RetrofitException, such as an error raised before a
                                // response exists.
                                handleError((throwable as? RetrofitException), bundle, FETCH_PERFORMANCE_FILTER_BATCH_DETAIL)
                        }
                    }))
        }
    }

    /**
     * Fetches unfiltered sub-tab data with only the three ids. An empty result leads to the empty
     * state rather than to showPerformance.
     */
    override fun showAttendanceCounts(userId: Int?, tabId: Int?, subtabId: Int?) {
        if (!isViewAttached) {
            return
        }
        if (userId != null && tabId != null && subtabId != null) {
            compositeDisposable.add(dataManager.getPerformanceSubTab(dataManager.storedSecret, userId, tabId, subtabId)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(Consumer { performanceResponseModel ->
                        if (!isViewAttached) {
                            return@Consumer
                        }
                        view?.hideProgress()

                        // Example: a response whose performanceData has 0 entries calls
                        // showEmptyState, while one with 3 entries calls showPerformance with the
                        // whole response.
                        if (performanceResponseModel.data.performanceData.size > 0)
                           view?.showPerformance(performanceResponseModel)
                        else
                            view?.showEmptyState()

                    }, Consumer { throwable ->
                        if (!isViewAttached) {
                            return@Consumer
                        }
                        view?.hideProgress()
                        // As in showPerformanceData, a 406 RetrofitException skips handleError.
                        // Here only the three ids are saved, under the API_FETCH_PERFORMANCE_TABS
                        // tag.
                        if (throwable !is RetrofitException || throwable.statusCode != HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                            val bundle = Bundle()
                            bundle.putInt(EXTRA_USER_ID, userId)
                            bundle.putInt(EXTRA_TAB_CATEGORY_ID, tabId)
                            bundle.putInt(EXTRA_SUB_TAB_CATEGORY_ID, subtabId)
                            handleError((throwable as? RetrofitException), bundle, API_FETCH_PERFORMANCE_TABS)
                        }
                    }))
        }
    }

    /**
     * Fetches the batch progress list and passes its responseData to showBatches. Unlike the two
     * methods above, every failure, a 406 included, reaches handleError.
     */
    override fun showTestRange(userId: Int?, tabId: Int?) {
        if (!isViewAttached) {
            return
        }
        if (userId != null && tabId != null) {
            view?.showProgress()
            compositeDisposable.add(dataManager.getBatchProgressTab(dataManager.storedSecret, userId, tabId)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(Consumer { batchProgressListResponseDataModel ->
                        if (!isViewAttached) {
                            return@Consumer
                        }
                        view?.hideProgress()
                        view?.showBatches(batchProgressListResponseDataModel.data.responseData)
                    }, Consumer { throwable ->
                        if (!isViewAttached) {
                            return@Consumer
                        }
                        view?.hideProgress()
                        val bundle = Bundle()
                        bundle.putInt(EXTRA_USER_ID, userId)
                        bundle.putInt(EXTRA_TAB_CATEGORY_ID, tabId)
                        handleError((throwable as? RetrofitException), bundle, API_FETCH_PERFORMANCE_BATCHES_DATA)
                    }))
        }
    }

    /**
     * Fetches the courses tab for the user and tab and passes the course list to showCourses.
     * Every failure reaches handleError under API_FETCH_PERFORMANCE_COURSE_DATA.
     */
    override fun showScoreRange(userId: Int?, tabId: Int?) {
        if (!isViewAttached) {
            return
        }
        // Progress is shown only when a request runs that will hide it again.
        if (userId != null && tabId != null) {
            view?.showProgress()
            compositeDisposable.add(dataManager.getCoursesTab(dataManager.storedSecret, userId, tabId)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(Consumer { coursesTabResponse ->
                        if (!isViewAttached) {
                            return@Consumer
                        }
                        view?.hideProgress()
                        // data, responseData and courses are each null-checked in turn. If any of
                        // them is null, progress is still hidden but no view callback fires.
                        val data = coursesTabResponse.data
                        if (data != null) {
                            val responseData = data.responseData
                            if (responseData != null) {
                                val courses = responseData.courses
                                if (courses != null) {
                                    view?.showCourses(courses)
                                }
                            }
                        }

                    }, Consumer { throwable ->
                        if (!isViewAttached) {
                            return@Consumer
                        }
                        view?.hideProgress()
                        val bundle = Bundle()
                        bundle.putInt(EXTRA_USER_ID, userId)
                        bundle.putInt(EXTRA_TAB_CATEGORY_ID, tabId)
                        handleError((throwable as? RetrofitException), bundle, API_FETCH_PERFORMANCE_COURSE_DATA)
                    }))
        }
    }

    /**
     * Runs locally with no request and no attachment check. Each batch model becomes a
     * bottom-sheet item with its name, a null second argument and its batchId, in input order. An
     * empty list yields an empty filter.
     */
    override fun showBatchProgress(model: List<BatchProgressModel>) {
        var batches = model.map { MyBottomSheetDTO(it.name, null, it.batchId) }
        view?.showBatchFilter(batches)
    }

    // Repeats the failed request with the arguments saved in the bundle
    override fun retryFailedRequest(bundle: Bundle?, callFrom: String?) {
        // The base handling runs first, then the tag saved by the failing method selects which
        // request to repeat.
        super.retryFailedRequest(bundle, callFrom)
        // An unknown or null tag falls through to the empty else branch, and nothing is retried.
        when (callFrom) {
            FETCH_PERFORMANCE_FILTER_BATCH_DETAIL -> {
                // On a non-null bundle, getInt returns 0 for a missing key, so the ids passed back
                // are never null and the request runs again.
                showPerformanceData(bundle?.getInt(EXTRA_USER_ID), bundle?.getInt(EXTRA_TAB_CATEGORY_ID),
                        bundle?.getInt(EXTRA_SUB_TAB_CATEGORY_ID), bundle?.getSerializable(EXTRA_BATCHES_ID) as HashSet<Int>,
                        bundle?.getSerializable(EXTRA_COURSES_ID) as HashSet<Int>, bundle?.getString(EXTRA_STARTTIME_ID),
                        bundle?.getString(EXTRA_ENDTIME_ID), bundle?.getSerializable(EXTRA_TESTTYPE_ID) as HashSet<Int>)
            }
            API_FETCH_PERFORMANCE_COURSE_DATA -> {
                showScoreRange(bundle?.getInt(EXTRA_USER_ID), bundle?.getInt(EXTRA_TAB_CATEGORY_ID))
            }
            API_FETCH_PERFORMANCE_BATCHES_DATA -> {
                showTestRange(bundle?.getInt(EXTRA_USER_ID), bundle?.getInt(EXTRA_TAB_CATEGORY_ID))
            }
            API_FETCH_PERFORMANCE_TABS -> {
                showAttendanceCounts(bundle?.getInt(EXTRA_USER_ID), bundle?.getInt(EXTRA_TAB_CATEGORY_ID),
                        bundle?.getInt(EXTRA_SUB_TAB_CATEGORY_ID))
            }
            else -> {

            }
        }
    }
}
