/*
 * Runs the course purchase screen's network calls: coupon pricing, bundle recommendations, adding
 * courses to the cart and confirming payment, each using dataManager.storedSecret as the token.
 * Every request shows progress, runs on the io scheduler, is observed on the ui scheduler and is
 * stored in the shared compositeDisposable. The callbacks hide progress and pass results or error
 * messages to the CoursePurchaseView. Failed bundle and payment calls are handed to handleApiError
 * with a Bundle of their arguments, which dispatchRetry later reads to repeat the same call.
 * loadOverview is the only call that reads cached state from dataManager and sends no request.
 */
package app.course.purchase

import android.os.Bundle

import app.data.model.base.BaseResponseModel
import app.data.model.bundlerecommendation.BaseBundleModel
import app.data.model.bundlerecommendation.CartResponseModel
import app.data.model.videostore.overview.CourseCouponsModel
import app.course.overview.presenter.OnlineOverviewPresenterImpl
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter

import app.data.DataManager
import app.utils.rx.SchedulerProvider

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

/**
 * Generic over the view type, so any CoursePurchaseView can be attached; the three injected
 * collaborators are passed straight to BasePresenter.
 */
class CoursePurchasePresenter<V : CoursePurchaseView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CoursePurchaseContract<V> {

    // GraphQL query for course prices and claimed coupons, followed by a JS mapper block
    var couponGql =
            "query (\$token: String!, \$courseIds:[String], \$primaryCourseId: String, \$isBundlingCourse: Boolean) {\n withAuth(token:\$token) {\n" +
                    "user {\n" +
                    "  coursePrice(courseIds: \$courseIds , primaryCourseId:\$primaryCourseId, isBundlingCourse: \$isBundlingCourse){\n" +
                    "   id\n" +
                    "   handlingFactor\n" +
                    "   ifFeeHandledByTutor\n" +
                    "   redeemableAmount\n" +
                    "   discount\n" +
                    "   price\n" +
                    "   name\n" +
                    "  }\n" +
                    "  student{\n" +
                    "     hashCoupons : coupons(limit:1,offset: 0){\n" +
                    "       id\n" +
                    "      }\n" +
                    "   }\n" +
                    "  redeems(courseIds: \$courseIds, state: CLAIMED){ \n" +
                    "    id\n" +
                    "   coupon{\n" +
                    "     id\n" +
                    "     code\n" +
                    "     name\n" +
                    "     amount\n" +
                    "     discountType\n" +
                    "     couponType\n" +
                    "     maxAmount\n" +
                    "     totalLimit\n" +
                    "     userLimit\n" +
                    "     startDateTime\n" +
                    "     endDateTime\n" +
                    "     courseIds\n" +
                    "     totalRedeem: redeemCount(notInState: REVERSED,isTotalCount: true)\n" +
                    "     redeemCount(notInState: REVERSED,isTotalCount: false)\n" +
                    "     isApplicableToAllCourses\n" +
                    "    }\n" +
                    "   }\n" +
                    " }}}\n" +
                    "mapper<safejs-  \n" +
                    "const hashCoupon = data.withAuth.user.student.hashCoupons.length > 0;\n" +
                    "const coupon = data.withAuth.user.redeems && data.withAuth.user.redeems.length ? [data.withAuth.user.redeems[0].coupon] : null;\n" +
                    "const redeemId = data.withAuth.user.redeems && data.withAuth.user.redeems.length ? data.withAuth.user.redeems[0].id : null;\n" +
                    "data = courseOverview(coupon, data.withAuth.user.coursePrice, 0, true, hashCoupon);\n" +
                    "if (redeemId) {\n" +
                    "data.label.redeemId = redeemId ;\n" +
                    "data.coupons[0].coupon.redeemId = redeemId }\n" +
                    "-js>\n"

    override fun fetchCoupons(courseId: String, courseList: HashSet<Int>?) {
        // With no view attached it returns early, so no progress is shown and no request is sent.
        if (!isViewAttached){
            return
        }
        view.showProgress()
        // The ids go into buildCouponsQuery, so the primary course id is always the first entry in
        // courseIds.
        compositeDisposable.add(
            dataManager.fetchCourseCoupons(buildCouponsQuery(courseId, courseList))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
                .subscribe ({
                    onCouponsResponse(it)
                }, {
                    onCouponsError(it)
                })
        )

    }

    private fun onCouponsResponse(responseModel: CourseCouponsModel?) {
        if (!isViewAttached){
            return
        }
        view.hideProgress()
        // Only the first error's message is shown; when errors is null, showCoupons gets the model
        // even if the model itself is null.
        responseModel?.errors?.let {
            view.showToast(it[0].message)
        } ?: run {
            view.showCoupons(responseModel)
        }
    }

    /**
     * A failed coupon request only hides progress: no toast and no retry bundle.
     */
    private fun onCouponsError(t: Throwable) {
        if (!isViewAttached){
            return
        }
        view.hideProgress()
    }

    override fun loadOverview() {
        // Synchronous read with no progress indicator; the state may be null, which the view
        // accepts.
        val overviewState = dataManager.overviewState
        view.showOverview(overviewState)
    }

    /**
     * The order id and status from the cart response go to the view, which continues the purchase
     * from there.
     */
    private fun onCartSuccess(responseModel: CartResponseModel) {
        if (!isViewAttached) return
        view.hideProgress()
        val orderId = responseModel.data.orderId
        val status = responseModel.status
        view.onOrderCreated(orderId, status)
    }

    private fun onCartError(t: Throwable) {
        if (!isViewAttached) return
        view.hideProgress()
        // Non-Retrofit failures reach showToast as null, since the safe cast yields no message.
        view.showToast((t as? RetrofitException)?.errorMessage)
    }

    private fun onPaymentSuccess(baseResponseModel: BaseResponseModel) {
        if (!isViewAttached) {
            return
        }
        view.hideProgress()
        view.onPaymentDone()
    }

    private fun onPaymentError(orderId: String?, razorpayTransactionId: String, amount: Long, selectedStateName: String?, isCouponApplied: Int, redemptionId: String?, couponCode: String?, t: Throwable) {
        if (!isViewAttached) {
            return
        }

        view.hideProgress()

        // Every purchaseCourse argument is stored under the OnlineOverviewPresenterImpl keys, and
        // dispatchRetry reads those same keys back under API_PURCHASE_COURSE.
        val bundle = Bundle()
        bundle.putString(OnlineOverviewPresenterImpl.PARAM_ORDER_ID, orderId)
        bundle.putString(OnlineOverviewPresenterImpl.PARAM_TRANSACTION_ID, razorpayTransactionId)
        bundle.putLong(OnlineOverviewPresenterImpl.PARAM_AMOUNT, amount)
        bundle.putString(OnlineOverviewPresenterImpl.PARAM_SELECTED_STATE_NAME, selectedStateName)
        bundle.putInt(OnlineOverviewPresenterImpl.PARAM_IS_COUPON_APPLIED, isCouponApplied)
        bundle.putString(OnlineOverviewPresenterImpl.PARAM_REDEMPTION_ID, redemptionId)
        bundle.putString(OnlineOverviewPresenterImpl.PARAM_COUPON_CODE, couponCode)
        handleApiError(t as? RetrofitException, bundle, API_PURCHASE_COURSE)
    }

    override fun fetchBundle(courseId: String?) {
        view.showProgress()
        compositeDisposable.add(
                dataManager.getRecommendedCourses(dataManager.storedSecret, courseId)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({
                            this.onBundleResponse(it)
                        }, {
                            this.onBundleError(courseId, it)
                        })
        )

    }

    private fun onBundleResponse(baseBundleModel: BaseBundleModel?) {
        if (!isViewAttached) return
        view.hideProgress()
        baseBundleModel?.errors?.let {
            view?.showToast(it[0].message)
        } ?: run {
            // Null data and data with no keys are both treated as no bundles.
            if (baseBundleModel?.data?.keys.isNullOrEmpty()) {
                view.hideProgress()
                view.showNoBundles()
            } else {
                // The non-null model is passed on whole; the view reads its entries itself.
                baseBundleModel?.let { view.showBundle(it) }
            }
        }
    }

    /**
     * The Bundle built here is handed to handleApiError so dispatchRetry can reissue fetchBundle
     * under FETCH_BUNDLE_COURSE.
     */
    private fun onBundleError(courseId: String?, t: Throwable) {
        view.hideProgress()
        val bundle = Bundle()
        // The course id is stored under the same string used as the retry tag, and dispatchRetry
        // reads it back with getSerializable and a String cast.
        bundle.putSerializable(FETCH_BUNDLE_COURSE, courseId)
        handleApiError(t as? RetrofitException, bundle, FETCH_BUNDLE_COURSE)
    }

    /**
     * The error lambda captures all arguments, so a failed payment keeps everything needed to send
     * the identical request again.
     */
    override fun purchaseCourse(orderId: String?, razorpayTransactionId: String, amount: Long, selectedStateName: String?, isCouponApplied: Int, redemptionId: String?, couponCode: String?) {

        view.showProgress()
        compositeDisposable.add(
                dataManager.subscribeCourseCart(dataManager.storedSecret, buildPaymentParams(orderId, razorpayTransactionId, amount, selectedStateName, isCouponApplied, redemptionId, couponCode))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({
                            this.onPaymentSuccess(it)
                        }, {
                            this.onPaymentError(orderId, razorpayTransactionId, amount, selectedStateName, isCouponApplied, redemptionId, couponCode, it)
                        })
        )
    }

    override fun dispatchRetry(data: Bundle?, methodName: String?) {
        // The base class handles the tag first; this override adds only the bundle and purchase
        // tags, and other tags get nothing extra here.
        super.dispatchRetry(data, methodName)
        if (methodName == FETCH_BUNDLE_COURSE){
            fetchBundle(data?.getSerializable(FETCH_BUNDLE_COURSE) as String?)
        }else if (methodName == API_PURCHASE_COURSE) {
            data?.let {
                // getString with a default turns keys that are missing or hold null into "", so a
                // null orderId from the first attempt comes back as "" on retry.
                purchaseCourse(it.getString(OnlineOverviewPresenterImpl.PARAM_ORDER_ID, ""),
                        it.getString(OnlineOverviewPresenterImpl.PARAM_TRANSACTION_ID, ""),
                        it.getLong(OnlineOverviewPresenterImpl.PARAM_AMOUNT),
                        it.getString(OnlineOverviewPresenterImpl.PARAM_SELECTED_STATE_NAME, ""),
                        it.getInt(OnlineOverviewPresenterImpl.PARAM_IS_COUPON_APPLIED),
                        it.getString(OnlineOverviewPresenterImpl.PARAM_REDEMPTION_ID, ""),
                        it.getString(OnlineOverviewPresenterImpl.PARAM_COUPON_CODE, ""))
            }
        }
    }

    /**
     * Builds the request body {"query": couponGql, "variables": {...}}, sending the query text and
     * its mapper block together.
     */
    fun buildCouponsQuery(courseId: String, courseList: HashSet<Int>?): JsonObject {
        val queryVariables = JsonObject()
        queryVariables.addProperty("query", couponGql)
        queryVariables.add("variables", buildCouponsVariables(courseId, courseList))
        return queryVariables
    }

    fun buildCouponsVariables(courseId: String, courseList: HashSet<Int>?): JsonObject {
        val queryVariables = JsonObject()
        queryVariables.addProperty("token", dataManager.storedSecret)
        queryVariables.addProperty("primaryCourseId", courseId)
        // isBundlingCourse is always true, and primaryCourseId repeats the first element of
        // courseIds.
        queryVariables.addProperty("isBundlingCourse", true)
        val courseIdList = JsonArray()
        // With courseId "42" and courseList {7, 9}, courseIds becomes ["42","7","9"], where the
        // order after the first follows HashSet iteration; a courseList that contains 42 adds "42"
        // a second time.
        courseIdList.add(courseId)
        courseList?.let {
            for (id in it) {
                id?.let { courseIdList.add(id.toString()) }
            }
        }
        queryVariables.add("courseIds", courseIdList)
        return queryVariables
    }

    /**
     * Null String or Long arguments are added by Gson as JSON null entries, not left out.
     */
    fun buildCartParams(courseIds: HashSet<Int?>, orderId: String?, redemptionId: String?, currentAmount: Long?, couponCode: String?, isCouponApplied: Int): JsonObject {
        val queryVariables = JsonObject()
        queryVariables.add("courseList", buildCourseList(courseIds))
        queryVariables.addProperty("redemptionId", redemptionId)
        queryVariables.addProperty("currentAmount", currentAmount)
        queryVariables.addProperty("couponCode", couponCode)
        queryVariables.addProperty("isCouponApplied", isCouponApplied)
        queryVariables.addProperty("orderId", orderId)

        return queryVariables
    }

    /**
     * Null ids are skipped and the rest stay JSON numbers, so {3, null, 5} gives [3,5]; the coupon
     * query sends ids as strings instead.
     */
    fun buildCourseList(courseIds: HashSet<Int?>): JsonArray {
        val courseList = JsonArray()
        for (id in courseIds) {
            id?.let { courseList.add(it) }
        }
        return courseList
    }

    /**
     * The server field names differ from the parameters: selectedStateName goes as "state",
     * razorpayTransactionId as "paymentTransactionId" and amount as "totalAmount"; the course list
     * is not sent, only orderId.
     */
    fun buildPaymentParams(orderId: String?, razorpayTransactionId: String, amount: Long, selectedStateName: String?, isCouponApplied: Int, redemptionId: String?, couponCode: String?): JsonObject {
        val queryVariables = JsonObject()
        queryVariables.addProperty("orderId", orderId)
        queryVariables.addProperty("state", selectedStateName)
        queryVariables.addProperty("paymentTransactionId", razorpayTransactionId)
        queryVariables.addProperty("totalAmount", amount)

        queryVariables.addProperty("isCouponApplied", isCouponApplied)
        queryVariables.addProperty("redemptionId", redemptionId)
        queryVariables.addProperty("couponCode", couponCode)

        return queryVariables
    }

    override fun addToCart(
            courseId: HashSet<Int?>,
            orderId: String?,
            redemptionId: String?,
            currentAmount: Long?,
            couponCode: String?,
            isCouponApplied: Int
    ) {
        // Like fetchCoupons, it does nothing without an attached view.
        if (!isViewAttached)
            return
        view.showProgress()
        // Unlike payment and bundle failures, cart failures get no retry bundle and only show a
        // toast through onCartError.
        compositeDisposable.add(
                dataManager.addToCart(
                        dataManager.storedSecret,
                        buildCartParams(
                                courseId,
                                orderId,
                                redemptionId,
                                currentAmount,
                                couponCode,
                                isCouponApplied
                        )
                )
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(
                                { this.onCartSuccess(it) },
                                { this.onCartError(it) })
        )
    }


    /**
     * Both constants are retry tags for handleApiError and dispatchRetry, and FETCH_BUNDLE_COURSE
     * also serves as the Bundle key for the course id.
     */
    companion object {

        const val FETCH_BUNDLE_COURSE = "FETCH_BUNDLE_COURSE"
        const val API_PURCHASE_COURSE = "API_PURCHASE_COURSE"

    }

}
