/*
 * Callbacks that show a looked-up coupon or report a rejected code.
 */
package app.coupon.presenter2

import app.ui.base.MvpView
import app.ui.tutor.couponManagement.couponModels.CouponBaseModel

interface CouponView:MvpView{
    fun showCoupon(couponModel: CouponBaseModel)
    fun showError(couponCode:String)
}
