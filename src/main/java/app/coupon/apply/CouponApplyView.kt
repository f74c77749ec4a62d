/*
 * Lets the presenter give the view a looked-up coupon or the result of an amount check.
 */
package app.coupon.apply

import app.ui.base.MvpView
import app.ui.tutor.couponManagement.couponModels.CouponBaseModel

interface CouponApplyView : MvpView {
    fun showCouponDetails(data: CouponBaseModel?)
    fun showCouponValidity(data: Boolean?)
}
