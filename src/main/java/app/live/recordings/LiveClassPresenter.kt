/*
 * Loads paged listings of live classes and their details for a view, deletes a class, and saves
 * content items through the data manager. Each network call runs on the io scheduler, delivers on
 * the ui scheduler, and is added to the shared composite disposable. Every callback returns early
 * when the view is detached. On failure, the request arguments are packed into a Bundle with a
 * tag, and onApiResult uses that tag to replay the same call. Errors with HTTP 406 are not shown
 * or handed to handleApiError.
 */
package app.live.recordings

import android.os.Bundle
import app.data.DataManager
import app.batch.model.BatchData
import app.chat.enums.AppHelper
import app.chat.enums.ErrorLogger
import app.utils.rx.SchedulerProvider
import app.data.model.liveClasses.CreditsExhaustedMessage
import app.data.model.liveClasses.LiveClassInfoResponseModel
import app.data.model.liveClasses.LiveClassListingResponseModel
import app.data.model.videostore.content.ContentBaseModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import java.net.HttpURLConnection
import javax.inject.Inject

class LiveClassPresenter<V : LiveClassView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), LiveClassPresenterContract<V> {

    /**
     * Count of items already requested. It is sent as the offset to both listing endpoints, grows
     * by pageSize after each full page, and goes back to 0 in resetPagination.
     */
    private var offset: Int = 0
    private var isLoading: Boolean = false
    /**
     * Starts true and becomes false once a page comes back with fewer than pageSize items.
     */
    private var hasMore = true
    /**
     * True only when the latest listing response has isAgora equal to 1.
     */
    private var agoraPresent: Boolean = false
    private val pageSize: Int = 20
    /**
     * Taken from the latest successful listing response. It stays null until one arrives.
     */
    private var rechargePrompt: CreditsExhaustedMessage? = null

    override fun isAgora() = agoraPresent

    fun setAgoraPresent(agoraPresent: Boolean) {
        this.agoraPresent = agoraPresent
    }

    override fun setIsLoading(loading: Boolean) {
        isLoading = loading
    }

    override fun isLoading() = isLoading

    override fun isHasMore() = hasMore

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    override fun loadLiveClasses(toClear: Boolean, searchTerm: String?, folderId: Int, folderType: Int) {
        getView().showProgress()
        setIsLoading(true)
        if (toClear) {
            // The reset happens before the request is built, so a clearing load always asks for
            // offset 0.
            resetPagination()
        }
        // The multiple course scope goes to getLiveListVideos and every other scope goes to
        // getLiveClassVideos. Both get the same arguments.
        compositeDisposable.add((if(folderType == AppHelper.CourseScope.MULTIPLE_COURSE.value)
            dataManager.getLiveListVideos(dataManager.getStoredSecret(), folderType,
                folderId, searchTerm, pageSize, offset)
        else dataManager.getLiveClassVideos(dataManager.getStoredSecret(), folderType,
                folderId, searchTerm, pageSize, offset))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { response: LiveClassListingResponseModel ->
                    if (!isViewAttached)
                        return@subscribe
                    //Step 1 : Pagination logic
                    val actualApiSize = response.data!!.list!!.size
                    // Example with pageSize 20: a page of 20 items moves offset from 0 to 20 and
                    // keeps hasMore true. A page of 7 sets hasMore to false and leaves offset
                    // unchanged.
                    if (actualApiSize < pageSize) {
                        setHasMore(false)
                    } else {
                        setHasMore(true)
                        offset += pageSize
                    }

                    //Step 2 : hide progress and set up the UI
                    getView().hideProgress()
                    setAgoraPresent(response.data?.isAgora == 1)
                    // toClear is passed through so the view can tell a fresh first page from a
                    // following page.
                    response.data?.let {
                        rechargePrompt = it.rechargePrompt
                        getView().showLiveClasses(it, toClear)
                    }
                },
                { error: Throwable ->
                    if (!isViewAttached)
                        return@subscribe
                    //Step 1 : hide progress
                    getView().hideProgress()
                    // These keys match the ones onApiResult reads, so a retry repeats the same
                    // request.
                    val data = Bundle()
                    data.putBoolean("PARAM_TO_CLEAR", toClear)
                    data.putString("PARAM_SEARCH", searchTerm)
                    data.putInt("PARAM_ID", folderId)
                    data.putInt("PARAM_TYPE", folderType)
                    // A 406 response gets no toast and no handleApiError call, so it is never
                    // retried through onApiResult.
                    if(!(error is RetrofitException && error.statusCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE)) {
                        getView().showToast((error as? RetrofitException)?.getErrorMessage())
                        handleApiError(error as? RetrofitException, data, "PARAM_API_LIVE")
                    }
                }))
    }

    /**
     * Replays a failed call by its tag. The defaults apply only when the bundle itself is null:
     * clear true, empty search, id -1 and type -1.
     */
    override fun onApiResult(data: Bundle?, tag: String?) {
        when (tag) {
            "PARAM_API_LIVE" -> {
                loadLiveClasses(
                    data?.getBoolean("PARAM_TO_CLEAR", true) ?: true,
                    data?.getString("PARAM_SEARCH") ?: "",
                    data?.getInt("PARAM_ID") ?: -1,
                    data?.getInt("PARAM_TYPE") ?: -1
                )
            }

            "PARAM_API_LIVE_DELETE" -> {
                if(data != null)
                    // The delete is replayed only when a bundle is present, because the id has no
                    // default.
                    deleteLiveClass(data.getInt("PARAM_ID"), data.getBoolean("PARAM_IS_AGORA", false))
            }
        }
    }

    override fun deleteLiveClass(id: Int, isAgora: Boolean) {
        getView().showProgress()
        // isAgora picks deleteLiveClass over deleteLiveVideo. Unlike the listing calls, this call
        // does not touch isLoading or pagination.
        compositeDisposable.add((if(isAgora)dataManager.deleteLiveClass(dataManager.getStoredSecret(), id)
            else dataManager.deleteLiveVideo(dataManager.getStoredSecret(), id))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { data ->
                    if (!isViewAttached)
                        return@subscribe
                    //Step 1 : hide progress and notify the view
                    getView().hideProgress()
                    getView().showDeleteSuccess()
                },
                { error ->
                    if (!isViewAttached)
                        return@subscribe
                    //Step 1 : hide progress
                    getView().hideProgress()
                    val data = Bundle()
                    data.putInt("PARAM_ID", id)
                    data.putBoolean("PARAM_IS_AGORA", isAgora)
                    // Same 406 exclusion as the listing, but no toast is shown on a delete
                    // failure.
                    if(!(error is RetrofitException && error.statusCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE))
                        handleApiError(error as? RetrofitException, data, "PARAM_API_LIVE_DELETE")
                }))
    }

    override fun removeItem(itemId: String) {
        // Passes itemId straight to the data manager's setOrgIdentifier.
        dataManager.setOrgIdentifier(itemId)
    }

    /**
     * Resets only offset and hasMore. isLoading keeps its value.
     */
    fun resetPagination() {
        offset = 0
        setHasMore(true)
    }

    override fun getItemPosition(itemId: String) = dataManager.getStoredOrg(itemId)

    /**
     * Maps the item with the list index and stores the result through the data manager.
     */
    override fun addContentItem(storedItem: ContentBaseModel, index: Int) {
        dataManager.saveContentItem(mapToVideoItem(storedItem, index))
    }

    /**
     * Builds a BatchData whose extra fields hold the video limits. The duration comes from parsing
     * item.duration, and any exception falls back to durationInMiliSecond.
     */
    fun mapToVideoItem(item: ContentBaseModel, index: Int): BatchData {
        val durationMs = try {
            ErrorLogger.parseDuration(item.duration)
        } catch (e: Exception) {
            item.durationInMiliSecond
        }
        return BatchData(
            item.id.toString(),
            item.name,
            item.description,
            item.status ?: -1,
            AppHelper.ContentType.VIDEO.value.toString(),
            item.url,
            index,
            item.vidKey,
            durationMs
        ).apply {
            // Several BatchData fields carry values unrelated to their names: lastSeek, available
            // count and duration, and the max duration and count.
            createdAt = item.lastSeek
            sortOrder = item.videoCountAvailable ?: -1
            updatedAt = item.videoDurationAvailable
            expiresAt = item.videoMaxDuration
            status = item.videoMaxCount
            // The value is 1 when a max count is set and 0 when it is -1. For example,
            // videoMaxCount 5 gives 1. The next line applies the same rule to videoMaxDuration.
            price = if (item.videoMaxCount != -1) 1 else 0
            sessionCount = if (item.videoMaxDuration != -1L) 1 else 0
            courseId = item.securedDownloads
            // The remaining fields are filled with fixed -1 values.
            capacity = -1
            duration = -1L
            startDate = "-1"
            endDate = "-1"
            imageUrl = "-1"
            title = "-1"
        }
    }

    /**
     * When toClear is set, listing pagination is reset here even though this request sends no
     * offset.
     */
    override fun loadLiveClassInfo(toClear: Boolean, folderId: Int?, folderType: Int?) {
        getView().showProgress()
        setIsLoading(true)
        if (toClear) {
            resetPagination()
        }
        compositeDisposable.add(
            dataManager.getLiveClassInfo(dataManager.getStoredSecret(), folderId, folderType)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { response: LiveClassInfoResponseModel ->
                        if (!isViewAttached) {
                            return@subscribe
                        }
                        getView().hideProgress()
                        // A response without liveClassInfoDataModel hides the progress and shows
                        // nothing.
                        response.liveClassInfoDataModel?.let { getView().showLiveClassInfo(it, toClear) }
                    },
                    { error: Throwable ->
                        if (!isViewAttached) {
                            return@subscribe
                        }
                        getView().hideProgress()
                        // There is no retry bundle here. The only action on an error other than
                        // 406 is a toast.
                        if(!(error is RetrofitException && error.statusCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE))
                            getView().showToast((error as? RetrofitException)?.getErrorMessage())})
        )
    }


    /**
     * Returns the prompt from the latest listing response, or null before one arrives.
     */
    override fun getRechargePrompt(): CreditsExhaustedMessage? = rechargePrompt

    companion object

}
