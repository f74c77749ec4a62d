/*
 * Pages batches in steps of 30 like the presenter, but publishes results through LiveData as
 * Resource values instead of view calls. It also checks whether the folder tree holds any content.
 * fetchBatches posts loading and runs getBatchesListing on the io scheduler. onBatchesLoaded or
 * onBatchesError then updates offset, hasMoreBatches and loading before posting to
 * batchesResponse. fetchFolders runs on its own and feeds hasContentResponse. The BaseView members
 * forward to the injected BaseViewModel.
 */
package app.batch.list

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.DataManager
import app.ui.base.BaseView
import app.ui.base.BaseViewModel
import app.ui.base.Resource
import app.chat.enums.AppHelper
import app.utils.rx.SchedulerProvider
import app.data.model.batchV2.BatchesListingModel
import app.data.model.batchV2.BatchesListingModel.TotalBatchesNew
import app.data.model.freeresources.MultilevelFolderResponse
import app.data.model.jwplayer.HelpVideoData
import app.data.network.retrofit.RetrofitException
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class BatchListViewModel @Inject constructor(
    private val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider, private val baseViewModel: BaseViewModel
) :
    ViewModel(), BaseView {

    private var offset = 0
    private var hasMoreBatches = false
    private var loading = false
    /**
     * Each success pairs the page with the refresh flag of the fetch that asked for it, so
     * observers can tell a refreshed first page from a following one.
     */
    private val batchesResponseData = MutableLiveData<Resource<Pair<TotalBatchesNew, Boolean>>>()
    private val hasContentResponseData = MutableLiveData<Resource<Boolean>>()

    val hasContentResponse: LiveData<Resource<Boolean>>
        get() = hasContentResponseData

    /**
     * Exposed read-only; only this class posts to it.
     */
    val batchesResponse: LiveData<Resource<Pair<TotalBatchesNew, Boolean>>>
        get() = batchesResponseData

    private fun onFolderResponse(response: MultilevelFolderResponse) {
        val dataCount = response.multilevelFolder.foldersCount
        val dataCount1 = response.multilevelFolder.attachmentsCount
        // True when either count is above zero; a reply with 0 folders and 0 attachments gives
        // false.
        hasContentResponseData.postValue(Resource.success(dataCount > 0 || dataCount1 > 0))
    }

    private fun onFolderError(t: Throwable) {
        // A failed folder request is posted as a success holding false. Observers see no content
        // rather than an error, and onError is not called.
        hasContentResponseData.postValue(Resource.success(false))
    }

    private fun onBatchesLoaded(refresh: Boolean, response: BatchesListingModel) {
        val totalBatches = response.totalBatches
        if (totalBatches?.batchList != null) {
            // Same page test as the presenter. 30 items move offset from 0 to 30 and keep paging
            // on. Fewer than 30 turn paging off and leave offset unchanged.
            hasMoreBatches = totalBatches.batchList?.size!! >= 30
            if (hasMoreBatches)
                offset += 30
        }
        loading = false
        if (totalBatches != null)
            // A response without totalBatches is posted as an error, so observers never receive a
            // null page.
            batchesResponseData.postValue(Resource.success(Pair(totalBatches, refresh)))
        else
            batchesResponseData.postValue(Resource.error(Error("Error Occurred")))

    }

    private fun onBatchesError(t: Throwable) {
        loading = false
        batchesResponseData.postValue(Resource.error(null))
        // Throwables that are not a RetrofitException are passed on as null, with the
        // API_BATCH_LIST tag.
        onError(t as? RetrofitException, null, API_BATCH_LIST)
    }

    fun fetchBatches(refresh: Boolean, tags: String?, searchKey: String?, batchFreeResource: Int) {
        // Posted before the isCallInProgress() check, so it goes out whether or not a request
        // starts.
        batchesResponseData.postValue(Resource.loading())
        if (isCallInProgress()) {
            return
        }
        if (refresh)
            resetPagination()
        loading = true
        compositeDisposable.add(
            dataManager.getBatchesListing(
                dataManager.storedSecret,
                30,
                offset,
                searchKey,
                tags,
                null,
                batchFreeResource
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response -> onBatchesLoaded(refresh, response) }) { throwable ->
                    onBatchesError(
                        throwable
                    )
                }
        )
    }

    /**
     * Builds the JSON query for folder requests. Gson's addProperty stores a null argument as a
     * JSON null entry instead of leaving the key out, so all seven keys are present in every
     * query.
     */
    fun buildBatchQuery(batchFreeResource: Int?, batchId:Int? = null, tags: String?, searchKey: String?, sorting: String?,limit: Int?, offset: Int?): JsonObject {
        return JsonObject().apply {
            addProperty("batchFreeResource", batchFreeResource)
            addProperty("batchId", batchId)
            addProperty("tags", tags)
            addProperty("search", searchKey)
            addProperty("sortBy", sorting)
            addProperty("limit", limit)
            addProperty("offset", offset)
        }
    }

    fun isLoading(): Boolean {
        return loading
    }

    fun hasMoreBatches(): Boolean {
        return hasMoreBatches
    }

    /**
     * hasMoreBatches starts false, but a reset sets it true, so paging is allowed again after a
     * refresh.
     */
    fun resetPagination() {
        offset = 0
        hasMoreBatches = true
    }

    /**
     * Sends 0 with a query of batchFreeResource 0, batchId 0, no tags or search, created-at
     * sorting, limit 30 and offset 0. Only the folder and attachment counts of the reply are used.
     */
    public fun fetchFolders() {
        hasContentResponseData.postValue(Resource.loading())
        compositeDisposable.add(
            dataManager.createMultilevelFolder(
                dataManager.storedSecret,
                0,buildBatchQuery(0,0,null,null,AppHelper.SortField.CREATED_AT.value,30,0)
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ folderModel -> onFolderResponse(folderModel) }) { t ->
                    onFolderError(
                        t
                    )
                }
        )
    }

    /**
     * Hands error handling to BaseViewModel, including errors from fetchBatches tagged
     * API_BATCH_LIST.
     */
    override fun onError(
        e: RetrofitException?,
        b: Bundle?,
        tag: String?,
    ) {
        baseViewModel.onError(e, b, tag)
    }

    /**
     * Answered by BaseViewModel, and this answer decides whether fetchBatches sends a request.
     */
    override fun isCallInProgress(): Boolean = baseViewModel.isCallInProgress()

    fun isLoggedIn(): Boolean = baseViewModel.isLoggedIn()

    override fun getHelpVideos2(): ArrayList<HelpVideoData>? {
        return baseViewModel.getHelpVideos2()
    }

    fun isGuest(): Boolean = baseViewModel.isGuest

    override fun isNetworkConnected(): Boolean {
        return baseViewModel.isNetworkConnected()
    }

    companion object {
        const val API_BATCH_LIST = "Batch_List_API"
    }
}
