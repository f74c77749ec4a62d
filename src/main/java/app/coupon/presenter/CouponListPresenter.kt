package app.coupon.presenter

import app.ui.base.MvpPresenter

/**
 * Presenter contract for the coupon list screen; it adds nothing beyond the base presenter.
 */
interface CouponListPresenter<V> : MvpPresenter<V> {
}
