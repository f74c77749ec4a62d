/*
 * Receives the loaded coupon history, or null, from the history presenter.
 */
package app.coupon.history

import app.ui.base.MvpView
import app.ui.tutor.couponManagement.couponModels.CouponHistoryBaseModel

interface CouponHistoryView : MvpView {
    fun showHistory(data: CouponHistoryBaseModel?)
}
