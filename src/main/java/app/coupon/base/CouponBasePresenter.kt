/*
 * Presenter contract for the coupon base screen, and it adds nothing to MvpPresenter.
 */
package app.coupon.base

import app.ui.base.MvpPresenter

interface CouponBasePresenter<V> : MvpPresenter<V> {
}
