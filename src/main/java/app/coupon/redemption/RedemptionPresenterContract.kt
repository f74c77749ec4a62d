/*
 * Lets a view load redemption pages and check the loading and more-rows flags.
 */
package app.coupon.redemption

import app.ui.base.MvpPresenter

interface  RedemptionPresenterContract<V : RedemptionView> : MvpPresenter<V> {

    fun loadRedemptions(reset: Boolean, couponCode: String?)

    fun isLoading(): Boolean

    fun canLoadMore(): Boolean

}
