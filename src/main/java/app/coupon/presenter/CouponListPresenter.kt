package app.coupon.presenter

import app.ui.base.MvpPresenter

/**
 * Presenter contract for the coupon list screen: the tutor's coupons, a page at a time.
 */
interface CouponListPresenter<V : CouponListView> : MvpPresenter<V> {
    fun fetchCoupons(reset: Boolean)

    fun isLoading(): Boolean

    fun hasMore(): Boolean
}
