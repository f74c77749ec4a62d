/*
 * Loads batches through DataManager in pages of 30 and hands each page to the attached
 * BatchListView. fetchBatches starts the request on the io scheduler and gets the result on the ui
 * scheduler. There onBatchesLoaded or onBatchesError hides progress and clears the loading flag.
 * The offset, hasMoreBatches and loading fields carry paging state between calls. A refresh resets
 * them before the request is built, so the first page is asked for at offset 0.
 */
package app.batch.list

import android.os.Bundle
import app.data.DataManager
import app.utils.rx.SchedulerProvider
import app.data.model.batchV2.BatchesListingModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class BatchListPresenterImpl<V : BatchListView> @Inject constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable) :
        BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BatchListPresenter<V> {

    /**
     * Offset sent with the next request; it grows by 30 only when a full page arrives.
     */
    private var offset = 0
    private var hasMoreBatches = false
    private var loading = false

    private fun onBatchesLoaded(refresh: Boolean, response: BatchesListingModel?) {
        if (!isViewAttached) {
            return
        }
        view.hideProgress()
        if (response != null) {
            val totalBatches = response.totalBatches
            if (totalBatches?.batchList != null) {
                // A page of 30 or more means another page may follow. For 30 items, hasMoreBatches
                // becomes true and offset goes from 0 to 30. For 12 items, it becomes false and
                // offset stays where it was.
                hasMoreBatches = totalBatches.batchList?.size!! >= 30
                if (hasMoreBatches)
                    offset += 30
            }
        }
        // Cleared before showBatches, so a view that calls isLoading() or hasMoreBatches() from
        // inside that callback sees the updated state.
        loading = false
        if (response != null) {
            val totalBatches = response.totalBatches
            if (totalBatches != null) {
                view.showBatches(totalBatches, refresh)
            }
        }
    }

    private fun onBatchesError(t: Throwable) {
        if (!isViewAttached)
            return
        view.hideProgress()
        loading = false
        // Throwables that are not a RetrofitException reach onError as null; the API_BATCH_LIST
        // tag is what onRetryApi matches to rerun the call.
        onError(t as? RetrofitException, null, API_BATCH_LIST)
    }

    fun isLoading(): Boolean {
        return loading
    }

    fun hasMoreBatches(): Boolean {
        return hasMoreBatches
    }

    /**
     * Sets hasMoreBatches to true, unlike its false start value, so a refreshed list can page
     * again.
     */
    fun resetPagination() {
        offset = 0
        hasMoreBatches = true
    }

    override fun onRetryApi(bundle: Bundle?, api: String?) {
        when (api) {
            // Retries as a refresh with empty tags and search and batchFreeResource 0, so filters
            // from the earlier call are not reused.
            API_BATCH_LIST -> fetchBatches(true, "", "", 0)
        }
    }

    fun fetchBatches(refresh: Boolean, tags: String?, searchKey: String?, batchFreeResource: Int) {
        // Returns when isCallInProgress() reports true, before progress is shown or any paging
        // state changes.
        if (isCallInProgress()) {
            return
        }
        view.showProgress()
        if (refresh)
            resetPagination()
        loading = true
        // The limit is fixed at 30, matching the page-size test in onBatchesLoaded; offset is read
        // after a refresh has reset it to 0.
        compositeDisposable.add(dataManager
                .getBatchesListing(dataManager.storedSecret, 30, offset, searchKey, tags, null, batchFreeResource)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response -> onBatchesLoaded(refresh, response) }) { throwable -> onBatchesError(throwable) })
    }

    companion object {
        const val API_BATCH_LIST = "Batch_List_API"
    }
}
