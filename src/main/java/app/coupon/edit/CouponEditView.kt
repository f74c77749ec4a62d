/*
 * Callbacks a coupon edit screen implements to receive the fetched coupon, the outcome of a delete
 * or toggle, and limit updates tagged by which limit changed.
 */
package app.coupon.edit

import app.coupon.response.CouponResponse
import app.coupon.response.DeleteCouponResponse

import app.ui.base.MvpView

interface CouponEditView : MvpView {
    fun onCouponFetched(response: CouponResponse?)
    fun onCouponStatusChanged(response: DeleteCouponResponse?, isDeleted: Boolean?, isActive: Boolean)
    // whichLimit: 0 = minimum cart value, 1 = total limit, 2 = user limit
    fun onCouponLimitUpdated(response: DeleteCouponResponse?, whichLimit: Int)
}
