/*
 * Screen contract the presenter calls back into: a student page with its reset flag, the
 * user-update and coupon-save results, and the loaded course filters.
 */
package app.coupon.selection

import app.filters.generic.GenericFiltersModel
import app.ui.base.MvpView
import app.ui.tutor.couponManagement.couponModels.CouponBaseModel

interface StudentCouponView: MvpView {
    fun showStudents(reset: Boolean, response: StudentsResponse?)
    fun showUsersUpdated(model: CouponBaseModel?)
    fun showCouponSaved(model: CouponBaseModel?)
    fun showFilters(filters: GenericFiltersModel?)
}
