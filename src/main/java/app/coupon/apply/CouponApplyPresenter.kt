/*
 * Declares what a coupon-apply screen asks its presenter for: coupon lookup by code, amount
 * validation and two date-and-time comparisons.
 */
package app.coupon.apply

import app.ui.base.MvpPresenter
import java.util.Calendar

interface CouponApplyPresenter<V : CouponApplyView> : MvpPresenter<V> {
    fun fetchCoupon(code: String)
    fun isExpired(dateCalendar: Calendar, h: Int, m: Int): Boolean
    fun validateAmount(amount: Int)
    fun isBeforeOrSame(dateCalendar: Calendar, startCalendar: Calendar, h: Int, m: Int): Boolean
}
