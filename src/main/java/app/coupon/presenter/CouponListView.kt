package app.coupon.presenter

import app.ui.base.MvpView
import app.ui.tutor.couponManagement.couponModels.CouponListingBaseModel

interface CouponListView : MvpView {
    /**
     * One page of the tutor's coupons; reset means it is the first page.
     */
    fun showCoupons(reset: Boolean, data: CouponListingBaseModel?)
}
