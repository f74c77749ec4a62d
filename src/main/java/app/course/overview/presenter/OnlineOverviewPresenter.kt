/*
 * Declares what a course overview presenter offers: loading the overview, creating a cart order,
 * confirming a paid purchase and loading coupons. Defaults let callers omit the validity flag and
 * the state key.
 */
package app.course.overview.presenter

import app.ui.base.MvpPresenter
import app.ui.base.MvpView

interface OnlineOverviewPresenter<V: MvpView>: MvpPresenter<V> {
    fun getOverview(courseId: Int, valid: Boolean = false)
    fun purchaseCourse(orderIdLocal: String, razorpayTransactionId: String, amount: Long,
                       setAsDefault: Boolean, selectedState: String, selectedStateKey: String? = null,
                       couponApplied: Int, redemptionId: String?, couponCode: String?)
    fun fetchCart(courseId: Int, redemptionId: String?, amount: Long?,
                  couponCode: String?, couponApplied: Int, orderId: String?)
    fun getCourseCoupons(courseId: Int)
}
