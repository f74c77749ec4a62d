/*
 * Drives the course overview screen. Each request method shows progress, sends one DataManager
 * request on the io scheduler and reports to the view on the ui scheduler. Every result callback
 * first checks that a view is still attached. Purchase and overview failures go to handleApiError
 * with a Bundle and an API tag, and for the purchase tag onApiRetry reads that Bundle back and
 * repeats purchaseCourse with the same arguments. The build helpers turn arguments into Gson
 * objects: a purchase body, a cart body and a coupon query whose variables carry the stored
 * secret. All subscriptions are added to the shared CompositeDisposable.
 */
package app.course.overview.presenter

import android.os.Bundle
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.data.model.base.BaseResponseModel
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import java.net.HttpURLConnection
import javax.inject.Inject

class OnlineOverviewPresenterImpl<V : OnlineOverviewView> @Inject constructor(
        dataManager: DataManager, schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), OnlineOverviewPresenter<V> {

    /**
     * Confirms a paid order with the server. The full argument list is also handed to the error
     * path so that a retry can rebuild exactly the same call.
     */
    override fun purchaseCourse(orderIdLocal: String, razorpayTransactionId: String, amount: Long,
                                setAsDefault: Boolean, selectedState: String, selectedStateKey: String?,
                                couponApplied: Int, redemptionId: String?, couponCode: String?) {
        mvpView.showProgress()

        // setAsDefault and selectedStateKey are not sent to the server; they are used only after
        // success, to store the chosen state.
        val body = buildPurchaseBody(orderIdLocal,
                razorpayTransactionId, amount,
                selectedState, couponApplied, redemptionId, couponCode)
        compositeDisposable.add(dataManager.subscribeCourseCart(dataManager.storedSecret, body)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ purchaseCourseResponse(it, setAsDefault, selectedStateKey, selectedState) },
                        { purchaseCourseError(it, orderIdLocal, razorpayTransactionId,
                                amount, setAsDefault, selectedState, selectedStateKey,
                                couponApplied, redemptionId, couponCode) }))
    }

    /**
     * Creates an order for a single course and passes the server's orderId to the view through
     * onOrderCreated.
     */
    override fun fetchCart(courseId: Int, redemptionId: String?, amount: Long?, couponCode: String?, couponApplied: Int, orderId: String?) {
        if (!isViewAttached) return
        mvpView.showProgress()

        compositeDisposable.add(dataManager.addToCart(dataManager.storedSecret,
                buildCartRequest(courseId, redemptionId, amount, couponCode, couponApplied, orderId))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) return@subscribe
                    mvpView.hideProgress()
                    mvpView.onOrderCreated(it.data.orderId)
                }, {
                    if (!isViewAttached) return@subscribe
                    mvpView.hideProgress()
                    // Only a RetrofitException carries a message; any other Throwable leads to a
                    // null toast text.
                    mvpView.showToast((it as? RetrofitException)?.errorMessage)
                }))
    }

    /**
     * No secret is passed here directly; the token travels inside the query variables built by
     * buildVariables.
     */
    override fun getCourseCoupons(courseId: Int) {
        if (!isViewAttached) return
        mvpView.showProgress()

        val params = buildOverviewQuery(courseId)
        compositeDisposable.add(dataManager.fetchCourseCoupons(params)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) return@subscribe
                    mvpView.hideProgress()

                    // If errors is non-null, the first error's message is shown unless it is null
                    // or equals "null" in any letter case, so "NULL" is also suppressed. Only when
                    // errors is null are the coupons shown.
                    val error = it?.errors
                    if(error != null) {
                        val msg = error[0].message ?: "null"
                        if(!msg.equals("null", true)) mvpView.showToast(msg)
                    } else getCourseCouponSuccess(it)
                }, {
                    if (!isViewAttached) return@subscribe
                    mvpView.hideProgress()
                    // Transport failures get a fixed message, not the server's text.
                    mvpView.showErrorMessage("Something went wrong")
                }))
    }

    /**
     * valid is passed unchanged to the request. Its default of false comes from the interface.
     */
    override fun getOverview(courseId: Int, valid: Boolean) {
        mvpView.showProgress()
        compositeDisposable.add(dataManager.getOnlineBatchOverview(dataManager.storedSecret, courseId, valid)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) return@subscribe
                    mvpView.hideProgress()
                    // The states are read from DataManager when the response arrives and are shown
                    // together with the overview model.
                    val state = dataManager.overviewState
                    mvpView.showOverview(it.overviewModel, state)
                }, {
                    if (!isViewAttached) return@subscribe
                    mvpView.hideProgress()
                    val e = it as? RetrofitException
                    // A RetrofitException with HTTP 406 ends here with only the progress hidden.
                    // Any other failure, including a non-Retrofit one, goes to handleApiError
                    // tagged API_GET_OVERVIEW, with the course id in the Bundle.
                    if (e == null || e.statusCode != HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                        val params = Bundle().apply { putInt(PARAM_COURSE_ID, courseId) }
                        handleApiError(it as? RetrofitException, params, API_GET_OVERVIEW)
                    }
                }))
    }

    /**
     * Replays only API_PURCHASE_COURSE with a non-null bundle; every other tag is ignored. Missing
     * keys fall back to "" for the required strings, 0L, false or 0 for the numbers and flag, and
     * null for the nullable strings.
     */
    override fun onApiRetry(bundle: Bundle?, apiTag: String?) {
        if(apiTag == API_PURCHASE_COURSE && bundle != null) {
            val orderId = bundle.getString(PARAM_ORDER_ID, "")
            val rzpId = bundle.getString(PARAM_TRANSACTION_ID, "")
            val amount = bundle.getLong(PARAM_AMOUNT)
            val setAsDefault = bundle.getBoolean(PARAM_SET_DEF)
            val state = bundle.getString(PARAM_SELECTED_STATE_NAME, "")

            purchaseCourse(orderId,
                    rzpId, amount,
                    setAsDefault, state, bundle.getString(PARAM_SELECTED_STATE_KEY),
                    bundle.getInt(PARAM_IS_COUPON_APPLIED), bundle.getString(PARAM_REDEMPTION_ID),
                    bundle.getString(PARAM_COUPON_CODE))
        }
    }

    private fun getCourseCouponSuccess(model: CourseCouponsModel?) {
        mvpView.showCourseCoupons(model)
    }

    /**
     * Stores every purchase argument under the PARAM_ keys that onApiRetry reads, so a retry sends
     * the same order, transaction, amount, state and coupon data.
     */
    private fun purchaseCourseError(it: Throwable, orderId: String, rzpId: String,
                                    amount: Long, setAsDefault: Boolean, selectedState: String,
                                    selectedStateKey: String?, couponApplied: Int,
                                    redemptionId: String?, couponCode: String?) {
        if (!isViewAttached) return
        mvpView.hideProgress()
        val params = Bundle().apply {
            putString(PARAM_ORDER_ID, orderId)
            putString(PARAM_TRANSACTION_ID, rzpId)
            putLong(PARAM_AMOUNT, amount)
            putBoolean(PARAM_SET_DEF, setAsDefault)
            putString(PARAM_SELECTED_STATE_NAME, selectedState)
            putString(PARAM_SELECTED_STATE_KEY, selectedStateKey)
            putInt(PARAM_IS_COUPON_APPLIED, couponApplied)
            putString(PARAM_REDEMPTION_ID, redemptionId)
            putString(PARAM_COUPON_CODE, couponCode)
        }
        handleApiError(it as? RetrofitException, params, API_PURCHASE_COURSE)
    }

    /**
     * The response body is not inspected. Any success hides progress, optionally stores the state
     * and then reports the purchase.
     */
    private fun purchaseCourseResponse(
        response: BaseResponseModel,
        setAsDefault: Boolean,
        selectedStateKey: String?,
        selectedState: String
    ) {
        if (!isViewAttached) return
        mvpView.hideProgress()
        // The state key and name are saved as a pair only when the user asked for a default. The
        // key may be null.
        if (setAsDefault) dataManager.setStoredPair(selectedStateKey, selectedState)
        mvpView.onPurchaseSuccess()
    }

    /**
     * Gson writes a null redemptionId or couponCode as JSON null instead of leaving it out. For
     * example, order "A1" with amount 49900 and no coupon gives isCouponApplied 0 and nulls for
     * redemptionId and couponCode.
     */
    fun buildPurchaseBody(orderIdLocal: String, razorpayTransactionId: String,
                          amount: Long, selectedState: String, couponApplied: Int,
                          redemptionId: String?, couponCode: String?): JsonObject {
        val map = JsonObject()
        map.addProperty("orderId", orderIdLocal)
        map.addProperty("paymentTransactionId", razorpayTransactionId)
        map.addProperty("totalAmount", amount)
        map.addProperty("state", selectedState)
        map.addProperty("isCouponApplied", couponApplied)
        map.addProperty("redemptionId", redemptionId)
        map.addProperty("couponCode", couponCode)
        return map
    }

    /**
     * amount and orderId are nullable and become JSON null when absent, so a first cart call can
     * go out without an order id.
     */
    fun buildCartRequest(
        courseId: Int,
        redemptionId: String?,
        amount: Long?,
        couponCode: String?,
        couponApplied: Int,
        orderId: String?
    ) = JsonObject().apply {
        // courseList is a one-element array; courseId 42 gives [42].
        add("courseList", buildCourseList(courseId))
        addProperty("redemptionId", redemptionId)
        addProperty("currentAmount", amount)
        addProperty("couponCode", couponCode)
        addProperty("isCouponApplied", couponApplied)
        addProperty("orderId", orderId)
    }

    fun buildCourseList(courseId: Int): JsonArray {
        val list = JsonArray()
        list.add(courseId)
        return list
    }

    /**
     * Wraps the overviewQuery text and its variables in the query/variables shape used by GraphQL
     * requests.
     */
    fun buildOverviewQuery(courseId: Int) = JsonObject().apply {
        addProperty("query", overviewQuery)
        add("variables", buildVariables(courseId))
    }

    /**
     * Adds the stored secret as the token, so the coupon request is tied to the current session.
     */
    fun buildVariables(courseId: Int): JsonObject {
        val variables = JsonObject()
        variables.addProperty("token", dataManager.storedSecret)
        // The ids are sent as strings to match the query's String types, so courseId 42 becomes
        // "42" in both courseId and primaryCourseId.
        variables.addProperty("courseId", courseId.toString())
        variables.addProperty("primaryCourseId", courseId.toString())
        variables.addProperty("isBundlingCourse", false)
        return variables
    }


    @JvmField
    var overviewQuery = "query (\$token: String!, \$courseId:String!, \$primaryCourseId: String, \$isBundlingCourse: Boolean) {\n withAuth(token:\$token) {\n" +
            "user {\n  coursePrice(courseIds: [\$courseId], primaryCourseId: \$primaryCourseId, isBundlingCourse: \$isBundlingCourse){\n   id\n   handlingFactor\n   ifFeeHandledByTutor\n   redeemableAmount\n   discount\n   price\n   name\n  }\n  student{\n     hashCoupons : coupons(limit:1,offset: 0){\n       id\n      }\n   }\n" +
            "  redeems(courseIds: [\$courseId], state: CLAIMED){ \n    id\n   coupon{\n     id\n     code\n     name\n     amount\n     discountType\n     couponType\n     maxAmount\n     totalLimit\n     userLimit\n     startDateTime\n     endDateTime\n     courseIds\n      totalRedeem: redeemCount(notInState: REVERSED,isTotalCount: true)\n      redeemCount(notInState: REVERSED,isTotalCount: false)\n     isApplicableToAllCourses\n    }\n   }\n }}}\n" +
            "mapper<safejs-  \n" +
            "const hashCoupon = data.withAuth.user.student.hashCoupons.length > 0;\n" +
            "const coupon = data.withAuth.user.redeems && data.withAuth.user.redeems.length ? [data.withAuth.user.redeems[0].coupon] : null;\n" +
            "const redeemId = data.withAuth.user.redeems && data.withAuth.user.redeems.length ? data.withAuth.user.redeems[0].id : null;\n" +
            "data = courseOverview(coupon, data.withAuth.user.coursePrice, 0, true, hashCoupon);\n" +
            "if (redeemId) {\n" +
            "data.label.redeemId = redeemId ;\n" +
            "data.coupons[0].coupon.redeemId = redeemId }\n" +
            "-js>\n"

    /**
     * The API_ tags name the request for handleApiError and onApiRetry. The PARAM_ keys are the
     * Bundle keys that the error paths write and onApiRetry reads back.
     */
    companion object {
        const val API_PURCHASE_COURSE = "API_PURCHASE_COURSE"
        const val API_GET_OVERVIEW = "API_GET_OVERVIEW"
        const val PARAM_ORDER_ID = "PARAM_ORDER_ID"
        const val PARAM_TRANSACTION_ID = "PARAM_TRANSACTION_ID"
        const val PARAM_AMOUNT = "PARAM_AMOUNT"
        const val PARAM_SET_DEF = "PARAM_SET_DEF"
        const val PARAM_SELECTED_STATE_NAME = "PARAM_SELECTED_STATE_NAME"
        const val PARAM_SELECTED_STATE_KEY = "PARAM_SELECTED_STATE_KEY"
        const val PARAM_IS_COUPON_APPLIED = "PARAM_IS_COUPON_APPLIED"
        const val PARAM_REDEMPTION_ID = "PARAM_REDEMPTION_ID"
        const val PARAM_COUPON_CODE = "PARAM_COUPON_CODE"
        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
    }
}
