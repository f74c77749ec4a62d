/*
 * Receives each loaded redemption page along with whether it restarts the list.
 */
package app.coupon.redemption

import app.ui.tutor.couponManagement.couponModels.CouponRedemptionBaseModel

import app.ui.base.MvpView

interface RedemptionView : MvpView {
    fun onRedemptionsLoaded(reset: Boolean, response: CouponRedemptionBaseModel?)
}
