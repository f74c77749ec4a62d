/*
 * Drives a paged content list, course-event posting and a course purchase, each as an Rx call run
 * on the io scheduler, delivered on the ui scheduler and held in the shared composite disposable.
 * loadContent sends page as the offset and pageSize as the limit, and onContentLoaded then sets
 * hasMore and moves page forward, so resetPage must come before loading from the start again, for
 * instance after a new search query. Each failure handler packs the call's arguments into a Bundle
 * under the keys retryFailedCall reads, so a retry rebuilds the same request. Every result
 * callback returns at once when the view is detached.
 */
package app.course.content.list

import android.os.Bundle
import app.batch.model.BatchData
import app.chat.enums.AppHelper
import app.chat.enums.ErrorLogger
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.data.model.base.BaseResponseModel
import app.data.model.videostore.content.ContentBaseModel
import app.data.model.videostore.content.GetBatchContentModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import java.net.HttpURLConnection
import javax.inject.Inject

class ContentListPresenterImpl<V : ContentListView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ContentListPresenter<V> {

    companion object {
        /**
         * Call names that tag a failed request, so retryFailedCall knows which call to rebuild.
         */
        private const val API_GET_CONTENT = "API_GET_CONTENT"
        private const val API_POST_COURSE_EVENT = "API_POST_COURSE_EVENT"
        private const val API_PURCHASE_COURSE = "API_PURCHASE_COURSE"

        /**
         * Bundle keys for retry arguments; each is written by an error handler and read back under
         * the same name in retryFailedCall.
         */
        private const val PARAM_FOLDER_ID = "PARAM_FOLDER_ID"
        private const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        private const val PARAM_IS_FREE_CONTENT = "PARAM_IS_FREE_CONTENT"
        private const val PARAM_CONTENT_ID = "PARAM_CONTENT_ID"
        private const val PARAM_CONTENT_TYPE = "PARAM_CONTENT_TYPE"

        private const val PARAM_ORDER_ID = "PARAM_ORDER_ID"
        private const val PARAM_TRANSACTION_ID = "PARAM_TRANSACTION_ID"
        private const val PARAM_AMOUNT = "PARAM_AMOUNT"
        private const val PARAM_SET_DEF = "PARAM_SET_DEF"
        private const val PARAM_SELECTED_STATE_NAME = "PARAM_SELECTED_STATE_NAME"
        private const val PARAM_SELECTED_STATE_KEY = "PARAM_SELECTED_STATE_KEY"
    }

    /**
     * Item offset sent to the server, not a page index: it grows by pageSize, so after two full
     * pages it is 40.
     */
    var page: Int = 0

    /**
     * Used both as the request limit and as the step page advances by; a response shorter than
     * this ends paging.
     */
    val pageSize = 20

    /**
     * Starts true so the first load is allowed; recomputed after each successful load.
     */
    var hasMore = true

    private var searchQuery: String? = null

    /**
     * Set when a load starts and cleared in both load callbacks; isLoading exposes it to the view
     * side.
     */
    var loading = false

    override fun isLoading(): Boolean {
        return loading
    }

    override fun loadContent(folderId: Int, courseId: Int?, isFreeContent: Int?) {
        loading = true
        mvpView.showProgress()

        // A folderId of -1 is sent as no folder filter, and isFreeContent is sent only when it
        // equals 1, so 0 and null both omit the free-content filter. Offset and search are read at
        // call time, so setSearchQuery and resetPage must come first.
        getCompositeDisposable().add(
            dataManager.getBatchContent(
                token = dataManager.storedSecret,
                folderId = if (folderId == -1) null else folderId,
                limit = pageSize,
                offset = page,
                search = searchQuery,
                courseId = courseId,
                freeContent = if (isFreeContent == 1) isFreeContent else null
            )

                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { onContentLoaded(it) },
                    { onContentError(folderId, courseId, isFreeContent, it) }
                )
        )
    }

    /**
     * Only stores the query; the next loadContent sends it, and page is not reset here.
     */
    override fun setSearchQuery(query: String?) {
        this.searchQuery = query
    }

    /**
     * Converts the model together with its list position into a BatchData and hands it to the data
     * manager for storage.
     */
    override fun saveContent(contentBaseModel: ContentBaseModel,position :Int) {
        dataManager.saveContentItem(toContentItem(contentBaseModel,position))

    }

    override fun getSearchQuery(): String? {
        return searchQuery
    }

    /**
     * Puts the offset back to 0; hasMore is left as it was.
     */
    override fun resetPage() {
        page = 0
    }

    /**
     * Rebuilds a failed call from the Bundle its error handler saved; unknown call names are
     * ignored.
     */
    override fun retryFailedCall(paramBundle: Bundle?, callName: String?) {
        when (callName) {
            // Course id and free-content flag are restored only when their keys exist, matching
            // onContentError, which writes them only when non-null; this keeps an absent value
            // from turning into 0.
            API_GET_CONTENT -> loadContent(
                paramBundle!!.getInt(PARAM_FOLDER_ID),
                if (paramBundle.containsKey(PARAM_COURSE_ID)) paramBundle.getInt(
                    PARAM_COURSE_ID
                ) else null,
                if (paramBundle.containsKey(PARAM_IS_FREE_CONTENT)) paramBundle.getInt(
                    PARAM_IS_FREE_CONTENT
                ) else null
            )

            // Missing strings fall back to empty, while the state key stays nullable.
            API_PURCHASE_COURSE -> {
                paramBundle?.let {
                    val orderId = it.getString(PARAM_ORDER_ID, "")
                    val razorpayTransactionId = it.getString(PARAM_TRANSACTION_ID, "")
                    val amount = it.getLong(PARAM_AMOUNT)
                    val setDefault = it.getBoolean(PARAM_SET_DEF)
                    val selectedState = it.getString(PARAM_SELECTED_STATE_NAME, "")
                    val storeState = it.getString(PARAM_SELECTED_STATE_KEY)
                    purchaseCourse(
                        orderId,
                        razorpayTransactionId,
                        amount,
                        setDefault,
                        selectedState,
                        storeState
                    )
                }
            }
            // PARAM_COURSE_ID holds the batch id and PARAM_CONTENT_TYPE the event code, as
            // onCourseEventError wrote them.
            API_POST_COURSE_EVENT -> {
                paramBundle?.let {
                    postCourseEvent(
                        it.getInt(PARAM_COURSE_ID), it.getInt(PARAM_CONTENT_ID),
                        it.getInt(PARAM_CONTENT_TYPE), it.getInt(PARAM_FOLDER_ID)
                    )
                }
            }
        }
    }

    override fun removeContent(id: String) {
        dataManager.setOrgIdentifier(id)
    }

    /**
     * Returns whatever status dataManager.getStoredOrg holds for this id; no network call is made.
     */
    override fun getContentStatus(id: String): Int {
        return dataManager.getStoredOrg(id)
    }

    override fun canLoadMore(): Boolean {
        return hasMore
    }

    /**
     * Success does nothing beyond a view check; failure goes to handleApiError with a Bundle for
     * retrying.
     */
    override fun postCourseEvent(batchID: Int, contentID: Int, eventCode: Int, folderID: Int) {
        getCompositeDisposable().add(
            dataManager.postCourseEvent(
                token = dataManager.storedSecret,
                courseId = batchID,
                request = buildEventParams(
                    folderID = folderID,
                    contentID = contentID,
                    eventCode = eventCode
                )
            ).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { onCourseEventPosted(it) },
                    { onCourseEventError(batchID, folderID, contentID, eventCode, it) }
                )
        )
    }

    private fun onCourseEventPosted(model: BaseResponseModel?) {
        if (!isViewAttached) return
    }

    private fun onCourseEventError(
        batchID: Int, folderID: Int, contentID: Int, eventCode: Int,
        throwable: Throwable?
    ) {
        if (!isViewAttached) return

        // Saves the arguments under the keys retryFailedCall reads for API_POST_COURSE_EVENT.
        val bundle = Bundle().apply {
            putInt(PARAM_COURSE_ID, batchID)
            putInt(PARAM_FOLDER_ID, folderID)
            putInt(PARAM_CONTENT_ID, contentID)
            putInt(PARAM_CONTENT_TYPE, eventCode)
        }
        handleApiError(throwable as? RetrofitException, bundle, API_POST_COURSE_EVENT)
    }

    /**
     * The event code is sent under the JSON name contentType, next to folderId and contentId.
     */
    private fun buildEventParams(
        folderID: Int, contentID: Int,
        eventCode: Int
    ): JsonObject {
        return JsonObject().apply {
            addProperty("folderId", folderID)
            addProperty("contentId", contentID)
            addProperty("contentType", eventCode)
        }
    }

    /**
     * Shows progress before the request; both callbacks hide it, but only while the view is
     * attached.
     */
    fun purchaseCourse(
        orderId: String,
        razorpayTransactionId: String,
        amount: Long,
        setDefault: Boolean,
        selectedState: String,
        storeState: String?
    ) {
        mvpView.showProgress()
        getCompositeDisposable().add(
            dataManager.subscribeCourseCart(
                dataManager.storedSecret, buildPurchaseParams(
                    orderId,
                    razorpayTransactionId,
                    amount,
                    selectedState
                )
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { onPurchaseSuccess(setDefault, storeState, selectedState, it) },
                    {
                        onPurchaseError(
                            orderId, razorpayTransactionId, amount, setDefault, selectedState,
                            storeState, it
                        )
                    }
                )
        )
    }

    /**
     * The transaction id goes out as paymentTransactionId and isCouponApplied is always 0;
     * setDefault and the state key are not part of the request.
     */
    private fun buildPurchaseParams(
        orderId: String,
        paymentTransactionId: String?,
        totalAmount: Long,
        state: String
    ): JsonObject {
        return JsonObject().apply {
            addProperty("orderId", orderId)
            addProperty("paymentTransactionId", paymentTransactionId)
            addProperty("totalAmount", totalAmount)
            addProperty("state", state)
            addProperty("isCouponApplied", 0)
        }
    }

    private fun onPurchaseSuccess(
        setDefault: Boolean,
        storeState: String?,
        selectedState: String,
        subscribeResponse: BaseResponseModel?
    ) {
        if (!isViewAttached) return
        mvpView.hideProgress()
        // Only when setDefault is true is the chosen state name stored with its key, before the
        // success message.
        if (setDefault) dataManager.setStoredPair(
            storeState, selectedState
        )
        mvpView.showPurchaseSuccess()
    }

    private fun onPurchaseError(
        orderId: String, razorpayTransactionId: String?, amount: Long, setDefault: Boolean,
        selectedState: String, storeState: String?,
        throwable: Throwable?
    ) {
        if (!isViewAttached) return
        mvpView.hideProgress()

        // Holds every argument of purchaseCourse, so API_PURCHASE_COURSE can repeat it exactly.
        val paramBundle = Bundle().apply {
            putString(PARAM_ORDER_ID, orderId)
            putString(PARAM_TRANSACTION_ID, razorpayTransactionId)
            putLong(PARAM_AMOUNT, amount)
            putBoolean(PARAM_SET_DEF, setDefault)
            putString(PARAM_SELECTED_STATE_NAME, selectedState)
            putString(PARAM_SELECTED_STATE_KEY, storeState)
        }

        handleRetryableError(throwable as? RetrofitException, paramBundle, API_PURCHASE_COURSE)
    }


    /**
     * Maps a content model to a BatchData for local storage, filling several BatchData fields from
     * the model's video limit fields.
     */
    private fun toContentItem(model: ContentBaseModel, position: Int): BatchData {
        return BatchData(
            model.id.toString(),
            model.name,
            model.description,
            model.status ?: -1,
            AppHelper.ContentType.VIDEO.value.toString(),
            model.url,
            position,
            model.vidKey,
            try {
                // If durationToMillis returns null, the !! throws and the catch falls back to the
                // model's own millisecond duration; any parse exception does the same.
                ErrorLogger.durationToMillis(model.duration)!!.toLong()
            } catch (e: Exception) {
                model.getDurationInMiliSecond()
            }
        ).apply {
            createdAt = model.lastSeek
            // A missing count becomes -1.
            sortOrder = model.videoCountAvailable ?: -1
            updatedAt = model.videoDurationAvailable
            expiresAt = model.videoMaxDuration
            status = model.videoMaxCount
            // price and sessionCount are 0/1 flags: a videoMaxCount of -1 gives price 0, any other
            // value such as 5 gives 1; sessionCount does the same with videoMaxDuration.
            price = if (model.videoMaxCount == -1) 0 else 1
            sessionCount = if (model.videoMaxDuration == -1L) 0 else 1
            courseId = model.securedDownloads
            // Fields with no source in the model are set to -1 or the string "-1".
            capacity = -1
            duration = -1
            startDate = "-1"
            endDate = "-1"
            imageUrl = "-1"
            title = "-1"
        }
    }

    private fun onContentLoaded(getBatchContentModel: GetBatchContentModel) {
        if (!isViewAttached) return
        loading = false
        mvpView.hideProgress()
        // hasMore is true only when a full page came back: with pageSize 20, 20 items keep paging
        // and move page from 0 to 20, while 7 items stop it and leave page unchanged.
        hasMore = getBatchContentModel.batchContentModel?.contentList?.size!! >= pageSize
        // the offset advances by one full page
        if (hasMore) page += pageSize
        mvpView.showContent(getBatchContentModel.batchContentModel)
    }

    private fun onContentError(
        folderId: Int, courseId: Int?, isFreeContent: Int?,
        throwable: Throwable?
    ) {
        if (!isViewAttached) return
        loading = false
        mvpView.hideProgress()

        // A 406 response shows the server's message and is not offered for retry; any other
        // failure is passed to handleRetryableError, as null when it is not a RetrofitException.
        if ((throwable as? RetrofitException)?.getStatusCode() == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
            mvpView.showError((throwable as? RetrofitException)?.getErrorMessage())
        } else {
            // Course id and free-content flag are put only when non-null, so retryFailedCall can
            // tell an absent value from 0.
            val paramBundle = Bundle().apply {
                putInt(PARAM_FOLDER_ID, folderId)
                if (courseId != null) putInt(PARAM_COURSE_ID, courseId)
                if (isFreeContent != null) putInt(PARAM_IS_FREE_CONTENT, isFreeContent)
            }

            handleRetryableError(throwable as? RetrofitException, paramBundle, API_GET_CONTENT)
        }
    }
}
