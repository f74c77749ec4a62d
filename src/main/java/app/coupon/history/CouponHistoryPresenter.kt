package app.coupon.history

import app.ui.base.MvpPresenter

/**
 * Declares the single call that loads a coupon's update history by its code.
 */
interface CouponHistoryPresenter<V : CouponHistoryView> : MvpPresenter<V> {
    fun fetchHistory(code: String?)
}
