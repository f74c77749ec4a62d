/*
 * Loads a leaderboard page by page from the data manager and passes the results to an attached
 * LeaderboardView. fetchLeaderboard sends the current offset and page size. On success it advances
 * the offset only when a full page came back, and that also sets hasMore for the caller's next
 * request. A fetch with toClear resets the offset first, so passing toClear asks for page one.
 * Failures other than 406 pack the call's arguments into a Bundle under the keys
 * retryFailedRequest reads back, and the share link from the latest response is kept for
 * getShareLink.
 */
package app.leaderboard

import android.os.Bundle
import app.chat.enums.DateUtils
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.data.model.leaderboard.LeaderboardResponse
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.net.HttpURLConnection
import java.util.HashSet
import javax.inject.Inject

class LeaderboardPresenterImpl<V : LeaderboardView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), LeaderboardPresenter<V> {

    /**
     * Only setLoading changes this: fetchLeaderboard sets it true when a request starts, and the
     * error handler sets it false.
     */
    private var loading = false
    /**
     * Row offset of the next page; it moves forward by pageSize after each full page.
     */
    private var offset = 0
    /**
     * Rows asked for per request; any arg_page_size other than -1 replaces it, and the new value
     * is kept for later calls and retries.
     */
    private var pageSize = 20
    var hasMore = true
    private var sharingMessage: String? = null

    override fun fetchLeaderboard(
        toClear: Boolean,
        testId: Int,
        batchTestId: Int,
        batchIds: HashSet<Int>,
        arg_page_size: Int
    ) {
        view.showProgress()
        setLoading(true)
        if (arg_page_size != -1) {
            pageSize = arg_page_size
        }

        if (toClear) {
            // Runs before the request is built, so the call below reads offset 0.
            resetPagination()
        }
        // A batchTestId of -1 is sent as null, and any other value as its decimal string.
        compositeDisposable.add(dataManager.getLeaderboard(
            dataManager.getStoredSecret(),
            testId,
            pageSize,
            offset,
            if (batchTestId == -1) null else batchTestId.toString(),
            DateUtils.joinIds(batchIds)
        )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(object : Consumer<LeaderboardResponse> {
                override fun accept(leaderboardResponse: LeaderboardResponse) {
                    if (!isViewAttached)
                        return
                    // A null stats or a null list counts as 0 rows. With pageSize 20, a 20-row
                    // reply moves offset from 0 to 20 and keeps hasMore true; a 7-row reply sets
                    // hasMore false and leaves offset where it was.
                    if ((leaderboardResponse.stats?.leaderboardList?.size ?: 0) < pageSize)
                        hasMore = false
                    else {
                        hasMore = true
                        offset += pageSize
                    }
                    view.hideProgress()
                    // Overwritten on every success, so it can become null.
                    sharingMessage = leaderboardResponse.stats?.sharingDialogData?.shareLink
                    view.setContentVisible(true)
                    leaderboardResponse.stats?.batches?.let {
                        view.setBatches(it)
                    }
                    leaderboardResponse.stats?.leaderboardList?.let {
                        // toClear is handed over as the view's isFilterApplied flag.
                        view.showLeaderboard(toClear,it)
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    // Cleared before the attachment check, so the flag drops even when no view is
                    // attached.
                    setLoading(false)
                    if (!isViewAttached)
                        return
                    view.hideProgress()
                    val exception = throwable as? RetrofitException
                    // a 406 response is not reported
                    if (exception?.code != HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                        view.showErrorState()
                        // These keys and the error tag below must match the ones
                        // retryFailedRequest reads.
                        val extras = Bundle().apply {
                            putBoolean("PARAM_TO_CLEAR", toClear)
                            putInt("PARAM_TEST_ID", testId)
                            putInt("PARAM_BATCH_TEST_ID", batchTestId)
                            putSerializable("PARAM_BATCH_ID_ARRAY", batchIds)
                        }
                        handleError(
                            exception,
                            extras,
                            "API_GET_LEADERBOARD"
                        )
                    }
                }
            }))
    }

    override fun getShareLink(): String? = sharingMessage
    override fun getLoading(): Boolean = loading
    override fun hasMorePages(): Boolean = hasMore

    override fun setLoading(isLoading: Boolean) {
        loading = isLoading
    }

    override fun retryFailedRequest(bundle: Bundle?, errorType: String?) {
        // Only the leaderboard tag is handled; any other tag or a null bundle does nothing.
        when (errorType) {
            "API_GET_LEADERBOARD" -> {
                if (bundle == null)
                    return
                val toClear = bundle.getBoolean("PARAM_TO_CLEAR")
                val testId = bundle.getInt("PARAM_TEST_ID")
                val batchTestId = bundle.getInt("PARAM_BATCH_TEST_ID")
                val batchIds = bundle.getSerializable("PARAM_BATCH_ID_ARRAY") as HashSet<Int>
                // The retry uses the current pageSize, not the size in effect when the failed call
                // was made.
                fetchLeaderboard(toClear, testId, batchTestId,batchIds, pageSize)
            }
        }
    }

    /**
     * fetchLeaderboard also calls this whenever toClear is true.
     */
    fun resetPagination() {
        offset = 0
        hasMore = true
    }
}
