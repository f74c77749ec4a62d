/*
 * Callbacks the overview presenter calls on the ui thread: the overview with stored states,
 * purchase confirmation, the created order id and coupon data. Any of these values may be null.
 */
package app.course.overview.presenter

import app.ui.base.MvpView
import app.data.model.videostore.overview.CourseCouponsModel
import app.data.model.videostore.overview.GetOverviewModel

interface OnlineOverviewView : MvpView {
    fun showOverview(model: GetOverviewModel.OverViewModel?, states: GetOverviewModel.States?)
    fun onPurchaseSuccess()
    fun onOrderCreated(orderId: String?)
    fun showCourseCoupons(courseCoupons: CourseCouponsModel?)
}
