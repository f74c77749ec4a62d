/*
 * Callbacks the purchase presenter drives: order creation, payment completion, bundles or their
 * absence, the cached overview state, and coupon pricing results, where the overview state and
 * coupon results may be null.
 */
package app.course.purchase

import app.data.model.bundlerecommendation.BaseBundleModel
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.GetOverviewModel

import app.ui.base.MvpView

interface CoursePurchaseView : MvpView {
    fun onOrderCreated(orderId: String, status: String)

    fun showBundle(baseBundleModel: BaseBundleModel)

    fun showNoBundles()

    fun onPaymentDone()

    fun showOverview(overviewState: GetOverviewModel.States?)

    fun showCoupons(responseModel: CourseCouponsModel?)

}
