/*
 * Declares the coupon edit actions a presenter offers its view: one fetch, three value updates, an
 * active toggle and a delete.
 */
package app.coupon.edit

import app.ui.base.MvpPresenter

interface CouponEditPresenterContract<V : CouponEditView> : MvpPresenter<V> {

    fun fetchCoupon(code: String?)
    fun updateUserLimit(code: String?, userLimit: Int?)
    fun updateMinCartValue(code: String?, minCartValue: Float?)
    fun updateActive(code: String?, isActive: Boolean)
    fun deleteCoupon(code: String?)
    fun updateTotalLimit(code: String?, totalLimit: Int?)


}
