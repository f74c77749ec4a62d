/*
 * Declares the presenter call that checks a coupon code for the view.
 */
package app.coupon.presenter2

import app.ui.base.MvpPresenter

interface CouponContract<V:CouponView>: MvpPresenter<V>{
    fun applyCoupon(couponCode:String)
}
