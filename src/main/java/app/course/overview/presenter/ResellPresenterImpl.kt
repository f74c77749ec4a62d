/*
 * Runs the network calls behind a course screen in an MVP setup: a survey or deeplink check,
 * course status, featured status and permission updates, deletion, tab-order fetches, cart
 * creation and purchase. Each public action builds a Gson JSON body, sends it through DataManager
 * on the io scheduler, handles the result on the ui scheduler and keeps the subscription in the
 * shared CompositeDisposable. Results go to private handlers, most of them in the companion
 * object, that take the presenter as an argument and check that the view is still attached before
 * touching it. A failed call packs its arguments into a Bundle under a tag for handleError, and
 * handleRetry unpacks the same keys under the same tag to repeat the call.
 */
package app.course.overview.presenter

import android.content.Context
import android.os.Bundle
import app.chat.enums.DeeplinkRouter
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.CoachingApplication
import app.data.model.base.BaseResponseModel
import app.data.model.batch.settings.BatchTabsOrderSettings
import app.data.model.bundlerecommendation.CartResponseModel
import app.data.model.videostore.overview.PublishUnpublishResponseModel
import app.data.model.videostore.overview.ResellPermissionModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import java.net.HttpURLConnection
import javax.inject.Inject

/**
 * The view type V is bound to ResellView, and every handler reaches the view only through
 * presenter.view after an isViewAttached check, because responses can arrive after the screen is
 * gone.
 */
@Suppress("UNCHECKED_CAST")
class ResellPresenterImpl<V : ResellView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ResellPresenter<V> {

    /**
     * Asks the server for a survey or deeplink for the "COURSE_DETAILS" screen and screenParam. A
     * type of 0 shows a survey, and a type above 0 routes a deeplink at most once while
     * CoachingApplication.isDeeplinkCheckPending stays false. Other types do nothing.
     */
    override fun showResellInfo(context: Context, screenParam: String) {
        compositeDisposable.add(
            dataManager.getSurveyMonkeyHash(
                dataManager.storedSecret,
                this.organizationDetails?.orgCode,
                "COURSE_DETAILS",
                screenParam
            ).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ res ->
                    if (!isViewAttached()) return@subscribe

                    // A response with no data is ignored, so neither a survey nor a deeplink is
                    // shown.
                    if (res.data != null) {
                        try {
                            if (context != null && res.data.type > 0) {
                                // the deeplink is only handled once per app session
                                if (!CoachingApplication.isDeeplinkCheckPending) return@subscribe
                                // The flag is cleared before the hash comparison, so a type 1
                                // response that is skipped below still uses up the one pending
                                // check.
                                CoachingApplication.isDeeplinkCheckPending = false
                                // For type 1, a deeplinkHash equal to the value stored under index
                                // 3 means that link was already handled, so it is not routed
                                // again. Other positive types are routed even when the hash
                                // matches.
                                if (res.data.type == 1 && dataManager.getStringByIndex(3) == res.data.deeplinkHash)
                                    return@subscribe
                                // The new hash is stored under index 3, the same index read above,
                                // so a later type 1 response with this hash is skipped.
                                dataManager.setSelectedEnvironment(res.data.deeplinkHash, 3)
                                DeeplinkRouter.handleDeeplink(
                                    context,
                                    res.data.deeplink,
                                    dataManager.storedVersionCode
                                )

                            } else if (res.data.type == 0) {
                                view.showSurvey(res.data.surveyHash)
                            }
                        } catch (e: Exception) {
                            // Any exception thrown while routing or showing the survey is printed
                            // and swallowed, so the subscription stays alive and the view is not
                            // told.
                            e.printStackTrace()
                        }

                    }


                }, {

                    // Errors from this call are ignored, apart from the attach check.
                    if (!isViewAttached()) return@subscribe

                })
        )
    }

    /**
     * Builds the body for subscribeCourseCart. Gson writes a null String as JSON null, so for
     * example orderId "o1", a null transaction id, amount 4999, state "KA" and coupon 0 give
     * {"orderId":"o1","paymentTransactionId":null,"totalAmount":4999,"state":"KA",...}.
     */
    fun buildPurchaseParams(
        orderId: String?,
        razorpayTransactionId: String?,
        amount: Long,
        selectedState: String,
        couponApplied: Int,
        redemptionId: String?,
        couponCode: String?,
    ): JsonObject {
        return JsonObject().apply {
            addProperty("orderId", orderId)
            addProperty("paymentTransactionId", razorpayTransactionId)
            addProperty("totalAmount", amount)
            addProperty("state", selectedState)
            addProperty("isCouponApplied", couponApplied)
            addProperty("redemptionId", redemptionId)
            addProperty("couponCode", couponCode)
        }
    }

    /**
     * Turns each permission into one key/status property. If two entries share a key, the later
     * one replaces the earlier one, and an empty list gives {}.
     */
    fun buildSharedPermParams(sharedPermissions: ArrayList<ResellPermissionModel>): JsonObject {
        return JsonObject().apply {
            sharedPermissions.forEach {
                addProperty(it.key, it.status)
            }
        }
    }

    /**
     * Method to update the featured status of a course
     * @param id : course id
     * @param status : desired status
     */
    override fun updateResellStatus(id: Int, status: Int) {
        // Does not call showProgress, but onMarkFeaturedResponse and onMarkFeaturedError still
        // call hideProgress. id and status are handed to the error path so that a retry resends
        // the same body.
        compositeDisposable.add(
            dataManager.updateCourseFeatureStatus(
                dataManager.storedSecret,
                buildCourseParams(id, status)
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { response -> onMarkFeaturedResponse(this, response) },
                    { throwable -> onMarkFeaturedError(this, id, status, throwable) })
        )
    }

    /**
     * Method to change course status
     * @param id : course id
     * @param status : desired status
     */
    override fun updateResellCount(id: Int, status: Int) {
        // The attach check comes before showProgress because the view is used straight away.
        if (!isViewAttached()) return

        view.showProgress()
        compositeDisposable.add(
            dataManager.updateCourseStatus(
                dataManager.storedSecret,
                buildCourseParams(id, status)
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { response -> onUpdateCourseStatusResponse(this, response) },
                    { throwable -> onUpdateCourseStatusError(this, id, status, throwable) })
        )
    }

    /**
     * Method to delete a course
     * @param id : course id
     */
    override fun hideResellInfo(id: Int) {
        if (!isViewAttached()) return

        view.showProgress()
        compositeDisposable.add(
            dataManager.deleteCourse(dataManager.storedSecret, id)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { response -> onDeleteCourseResponse(this, response) },
                    { throwable -> onDeleteCourseError(this, id, throwable) })
        )
    }

    /**
     * selectedStateKey and setDef are not sent to the server. They are only carried through to the
     * success handler, which uses them to store the chosen state.
     */
    override fun purchaseCourse(
        orderId: String,
        razorpayTransactionId: String,
        amount: Long,
        setDef: Boolean,
        selectedState: String,
        selectedStateKey: String?,
        couponApplied: Int,
        redemptionId: String?,
        couponCode: String?,
    ) {
        view.showProgress()
        compositeDisposable.add(
            dataManager.subscribeCourseCart(
                dataManager.storedSecret,
                buildPurchaseParams(
                    orderId,
                    razorpayTransactionId,
                    amount,
                    selectedState,
                    couponApplied,
                    redemptionId,
                    couponCode
                )
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { response ->
                        onPurchaseCourseResponse(
                            this, setDef,
                            selectedStateKey, selectedState, response
                        )
                    },
                    { throwable ->
                        onPurchaseCourseError(
                            this,
                            orderId,
                            razorpayTransactionId,
                            amount,
                            setDef,
                            selectedState,
                            selectedStateKey,
                            couponApplied,
                            redemptionId,
                            couponCode,
                            throwable
                        )
                    })
        )
    }

    /**
     * On success the progress is hidden. If setDef is true, the state name is saved under
     * selectedStateKey before the view is told the purchase succeeded.
     */
    private fun onPurchaseCourseResponse(
        presenter: ResellPresenterImpl<*>, setDef: Boolean,
        selectedStateKey: String?, selectedState: String, response: BaseResponseModel,
    ) {
        if (!presenter.isViewAttached()) return

        presenter.view.hideProgress()
        if (setDef) {
            presenter.dataManager.setStoredPair(selectedStateKey, selectedState)
        }
        presenter.view.onPurchaseSuccess()
    }

    private fun onPurchaseCourseError(
        presenter: ResellPresenterImpl<*>, orderId: String?,
        razorpayTransactionId: String?, amount: Long, setDef: Boolean, selectedState: String,
        selectedStateKey: String?, couponApplied: Int,
        redemptionId: String?, couponCode: String?, throwable: Throwable,
    ) {
        // Every purchase argument is put into the retry Bundle so that handleRetry can call
        // purchaseCourse again with the same values, including the coupon and redemption fields.
        if (!presenter.isViewAttached()) return

        presenter.view.hideProgress()
        // A throwable that is not a RetrofitException reaches handleError as null. The bundle and
        // tag are still passed.
        presenter.handleError(
            throwable as? RetrofitException, Bundle().apply {
                putString("PARAM_ORDER_ID", orderId)
                putString("PARAM_TRANSACTION_ID", razorpayTransactionId)
                putLong("PARAM_AMOUNT", amount)
                putBoolean("PARAM_SET_DEF", setDef)
                putString("PARAM_SELECTED_STATE_NAME", selectedState)
                putString("PARAM_SELECTED_STATE_KEY", selectedStateKey)
                putInt("PARAM_IS_COUPON_APPLIED", couponApplied)
                putString("PARAM_REDEMPTION_ID", redemptionId)
                putString("PARAM_COUPON_CODE", couponCode)
            },
            "API_PURCHASE_COURSE"
        )
    }

    /**
     * Sends the permission map for course id, then shows the server message and finishes the
     * screen on success. The original list is kept in the error Bundle as a parcelable list for
     * retry.
     */
    override fun showResellPermissions(
        id: Int,
        sharedPermissions: ArrayList<ResellPermissionModel>
    ) {
        if (!isViewAttached()) return

        view.showProgress()
        compositeDisposable.add(
            dataManager.updateCoursePermissions(
                dataManager.storedSecret,
                id,
                buildSharedPermParams(sharedPermissions)
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { response -> onUpdateSharedPermResponse(this, response) },
                    { throwable ->
                        onUpdateSharedPermError(
                            this,
                            id,
                            sharedPermissions,
                            throwable
                        )
                    })
        )
    }

    /**
     * Dispatches on the tag given to handleError and reads back the keys stored by the matching
     * error handler. A null bundle returns without a call, and an unknown or null tag does
     * nothing.
     */
    override fun handleRetry(bundle: Bundle?, tag: String?) {
        bundle.let { it ->
            when (tag) {

                "API_PURCHASE_COURSE" -> {
                    if (it == null) return
                    // Bundle.getString with a default returns "" when the key is missing or holds
                    // null. Because of this, a null orderId or transaction id saved by
                    // onPurchaseCourseError is retried as "".
                    val orderId = it.getString("PARAM_ORDER_ID", "")
                    val response = it.getString("PARAM_TRANSACTION_ID", "")
                    // getLong and getInt return 0 for a missing key, so a bundle without these
                    // keys would retry with amount 0 and coupon flag 0.
                    val amount = it.getLong("PARAM_AMOUNT")
                    val setDef = it.getBoolean("PARAM_SET_DEF")
                    val selectedState =
                        it.getString("PARAM_SELECTED_STATE_NAME", "")
                    val selectedStateKey =
                        it.getString("PARAM_SELECTED_STATE_KEY")
                    var couponApplied =
                        it.getInt("PARAM_IS_COUPON_APPLIED")
                    val redemptionId = it.getString("PARAM_REDEMPTION_ID")
                    val couponCode = it.getString("PARAM_COUPON_CODE")
                    purchaseCourse(
                        orderId,
                        response,
                        amount,
                        setDef,
                        selectedState,
                        selectedStateKey,
                        couponApplied,
                        redemptionId,
                        couponCode
                    )
                }

                "API_MARK_FEATURED" -> {
                    if (it == null) return
                    updateResellStatus(
                        it.getInt("PARAM_COURSE_ID"),
                        it.getInt("PARAM_STATUS")
                    )
                }

                "API_UPDATE_COURSE_STATUS" -> {
                    if (it == null) return
                    updateResellCount(
                        it.getInt("PARAM_COURSE_ID"),
                        it.getInt("PARAM_STATUS")
                    )
                }

                "API_UPDATE_SHARED_PERM" -> {
                    if (it == null) return
                    showResellPermissions(
                        it.getInt("PARAM_COURSE_ID"),
                        it.getParcelableArrayList("PARAM_SHARED_PERM")!!
                    )
                }

                "API_DEL_COURSE" -> {
                    if (it == null) return
                    hideResellInfo(
                        it.getInt("PARAM_COURSE_ID")
                    )
                }

                "API_GET_BATCH_TAB_ORDER" -> {
                    if (it == null) return
                    // onBatchTabOrderError may store a null batch code, and the "" default turns
                    // it into an empty string here.
                    fetchBatchTabOrder(
                        it.getString("PARAM_BATCH_CODE", "")
                    )
                }

                "API_GET_BATCH_TAB" -> {
                    if (it == null) return
                    // The "API_GET_BATCH_TAB" retry goes back to fetchResellPermissions, which fetches
                    // the course tab order.
                    fetchResellPermissions(
                        it.getInt("PARAM_COURSE_ID")
                    )
                }
            }
        }
    }

    /**
     * Loads the tab order for a course. It shares the BatchTabsOrderSettings model with
     * fetchBatchTabOrder, but its result goes to showBatchTabs and its error tag is
     * "API_GET_BATCH_TAB".
     */
    override fun fetchResellPermissions(id: Int) {
        if (!isViewAttached()) return

        compositeDisposable.add(
            dataManager.getCourseTabOrder(
                dataManager.storedSecret, id
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { response -> onBatchTabResponse(this, response) },
                    { throwable -> onBatchTabError(this, id, throwable) })
        )
    }

    /**
     * Unlike the other public actions, this method calls showProgress without an attach check
     * first.
     */
    fun fetchBatchTabOrder(batchCode: String) {
        view.showProgress()

        compositeDisposable.add(
            dataManager.getBatchTabOrder(
                dataManager.storedSecret, batchCode
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { response -> onBatchTabOrderResponse(this, response) },
                    { e -> onBatchTabOrderError(this, batchCode, e) })
        )
    }

    /**
     * Builds the addToCart body with a single-course list. For example, course 7, currentAmount
     * null and coupon flag 1 give
     * {"courseList":[7],"redemptionId":...,"currentAmount":null,"isCouponApplied":1,...}.
     */
    fun buildOrderParams(
        courseId: Int, redemptionId: String?, currentAmount: Long?,
        couponCode: String?, isCoupounApplied: Int, orderId: String?,
    ): JsonObject {
        return JsonObject().apply {
            add("courseList", buildCourseList(courseId))
            addProperty("redemptionId", redemptionId)
            addProperty("currentAmount", currentAmount)
            addProperty("couponCode", couponCode)
            addProperty("isCouponApplied", isCoupounApplied)
            addProperty("orderId", orderId)
        }
    }

    fun buildCourseList(id: Int): JsonArray {
        return JsonArray().apply {
            add(id)
        }
    }

    /**
     * Creates a cart order for one course. On success the view gets the new orderId. On failure
     * only a toast is shown, with no retry bundle.
     */
    override fun fetchCart(
        id: Int, redemptionId: String?, currentAmount: Long?, couponCode: String?,
        isCoupounApplied: Int, orderId: String?,
    ) {
        if (!isViewAttached()) return

        view.showProgress()
        compositeDisposable.add(
            dataManager.addToCart(
                dataManager.storedSecret, buildOrderParams(
                    id, redemptionId, currentAmount,
                    couponCode, isCoupounApplied, orderId
                )
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { cartResponseModel ->
                        onOrderCreatedResponse(
                            this,
                            cartResponseModel
                        )
                    },
                    { e -> onOrderCreateError(this, e) })
        )
    }

    /**
     * These handlers take the presenter as a parameter and reach its view and dataManager through
     * it.
     */
    companion object {

        /**
         * Shared body for the status and featured calls. For example, courseId 12 and status 1
         * give {"courseId":12,"status":1}.
         */
        fun buildCourseParams(courseId: Int, status: Int): JsonObject {
            return JsonObject().apply {
                addProperty("courseId", courseId)
                addProperty("status", status)
            }
        }

        private fun onMarkFeaturedResponse(
            presenter: ResellPresenterImpl<*>,
            response: BaseResponseModel
        ) {
            if (!presenter.isViewAttached()) return

            presenter.view.hideProgress()
            presenter.view.showToast(response.message)
            presenter.view.finishWithSuccess()
        }

        private fun onMarkFeaturedError(
            presenter: ResellPresenterImpl<*>,
            id: Int,
            status: Int,
            throwable: Throwable
        ) {
            if (!presenter.isViewAttached()) return

            presenter.view.hideProgress()
            // On HTTP 406 the handler stops after hiding the progress, so handleError gets no
            // retry bundle. The other error handlers in this object do the same, except
            // onOrderCreateError.
            if ((throwable as? RetrofitException)?.errorCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                return
            }
            presenter.handleError(
                throwable as? RetrofitException,
                Bundle().apply {
                    putInt("PARAM_COURSE_ID", id)
                    putInt("PARAM_STATUS", status)
                },
                "API_MARK_FEATURED"
            )
        }

        private fun onUpdateCourseStatusResponse(
            presenter: ResellPresenterImpl<*>,
            response: PublishUnpublishResponseModel
        ) {
            if (!presenter.isViewAttached()) return

            presenter.view.hideProgress()
            presenter.view.showToast(response.message)
            // When the response has a publish/unpublish model, its open-modal value goes to the
            // view and the screen stays open. setOpenModal returns Unit, which is not null, so
            // finishWithSuccess runs only when that model is null.
            response.publishUnpublishModel?.let {
                presenter.view.setOpenModal(it.isOpenModal())
            } ?: presenter.view.finishWithSuccess()
        }

        private fun onUpdateCourseStatusError(
            presenter: ResellPresenterImpl<*>,
            id: Int,
            status: Int,
            throwable: Throwable
        ) {
            if (!presenter.isViewAttached()) return

            presenter.view.hideProgress()
            if ((throwable as? RetrofitException)?.errorCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                return
            }
            presenter.handleError(
                throwable as? RetrofitException,
                Bundle().apply {
                    putInt("PARAM_COURSE_ID", id)
                    putInt("PARAM_STATUS", status)
                },
                "API_UPDATE_COURSE_STATUS"
            )
        }

        private fun onUpdateSharedPermResponse(
            presenter: ResellPresenterImpl<*>,
            response: BaseResponseModel
        ) {
            if (!presenter.isViewAttached()) return

            presenter.view.hideProgress()
            presenter.view.showToast(response.message)
            presenter.view.finishWithSuccess()
        }

        private fun onUpdateSharedPermError(
            presenter: ResellPresenterImpl<*>, id: Int,
            sharedPermissions: ArrayList<ResellPermissionModel>,
            throwable: Throwable
        ) {
            if (!presenter.isViewAttached()) return

            presenter.view.hideProgress()
            if ((throwable as? RetrofitException)?.errorCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                return
            }
            presenter.handleError(
                throwable as? RetrofitException,
                Bundle().apply {
                    putInt("PARAM_COURSE_ID", id)
                    // The permission list is stored whole so that handleRetry can pass it back to
                    // showResellPermissions.
                    putParcelableArrayList(
                        "PARAM_SHARED_PERM",
                        sharedPermissions
                    )
                },
                "API_UPDATE_SHARED_PERM"
            )
        }

        private fun onDeleteCourseResponse(
            presenter: ResellPresenterImpl<*>,
            response: BaseResponseModel
        ) {
            if (!presenter.isViewAttached()) return

            presenter.view.hideProgress()
            presenter.view.showToast(response.message)
            presenter.view.onDeleteSuccess()
        }

        private fun onDeleteCourseError(
            presenter: ResellPresenterImpl<*>,
            id: Int,
            throwable: Throwable
        ) {
            if (!presenter.isViewAttached()) return

            presenter.view.hideProgress()
            if ((throwable as? RetrofitException)?.errorCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                return
            }
            presenter.handleError(
                throwable as? RetrofitException,
                Bundle().apply {
                    putInt("PARAM_COURSE_ID", id)
                },
                "API_DEL_COURSE"
            )
        }

        private fun onBatchTabOrderResponse(
            presenter: ResellPresenterImpl<*>,
            batchTabsOrderSettings: BatchTabsOrderSettings
        ) {
            if (!presenter.isViewAttached()) return

            presenter.view.hideProgress()
            presenter.view.showBatchTabOrder(batchTabsOrderSettings)
        }

        private fun onBatchTabOrderError(
            presenter: ResellPresenterImpl<*>,
            batchCode: String?, throwable: Throwable
        ) {
            if (!presenter.isViewAttached()) return

            presenter.view.hideProgress()

            if ((throwable as? RetrofitException)?.errorCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                return
            }

            presenter.handleError(
                throwable as? RetrofitException, Bundle().apply {
                    // batchCode can be null here, and handleRetry reads it back with a "" default.
                    putString("PARAM_BATCH_CODE", batchCode)
                },
                "API_GET_BATCH_TAB_ORDER"
            )
        }

        private fun onBatchTabResponse(
            presenter: ResellPresenterImpl<*>,
            batchTabsOrderSettings: BatchTabsOrderSettings
        ) {
            // fetchResellPermissions never calls showProgress, but hideProgress is still called
            // here.
            if (!presenter.isViewAttached()) return
            presenter.view.hideProgress()
            presenter.view.showBatchTabs(batchTabsOrderSettings)
        }

        private fun onBatchTabError(
            presenter: ResellPresenterImpl<*>, id: Int,
            throwable: Throwable
        ) {
            if (!presenter.isViewAttached()) return

            presenter.view.hideProgress()
            if ((throwable as? RetrofitException)?.errorCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                return
            }
            presenter.handleError(
                throwable as? RetrofitException,
                Bundle().apply {
                    putInt("PARAM_COURSE_ID", id)
                }, "API_GET_BATCH_TAB"
            )
        }

        private fun onOrderCreatedResponse(
            presenter: ResellPresenterImpl<*>,
            model: CartResponseModel
        ) {
            if (!presenter.isViewAttached()) return
            presenter.view.hideProgress()
            // The server's orderId is passed on unchanged, and the view accepts a null value.
            presenter.view.onOrderCreated(model.data.orderId)


        }

        private fun onOrderCreateError(presenter: ResellPresenterImpl<*>, e: Throwable) {
            if (!presenter.isViewAttached()) return

            presenter.view.hideProgress()
            // Only the RetrofitException message is shown. Any other throwable gives a toast with
            // a null message.
            presenter.view.showToast((e as? RetrofitException)?.errorMessage)
        }
    }
}
