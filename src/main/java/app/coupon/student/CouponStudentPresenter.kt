/*
 * Presenter contract for paging a coupon's courses and reporting loading and remaining-page state.
 */
package app.coupon.student

import app.ui.base.MvpPresenter

interface CouponStudentPresenter<V : CouponStudentView> : MvpPresenter<V> {
    fun fetchCourses(reset: Boolean, code: String?)
    fun isLoading(): Boolean
    fun hasMoreCourses(): Boolean
}
