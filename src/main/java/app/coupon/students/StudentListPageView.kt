/*
 * View contract receiving each student page with the reset flag of its fetch.
 */
package app.coupon.students

import app.ui.base.MvpView
import app.ui.tutor.couponManagement.couponModels.CouponStudentBaseModel

interface StudentListPageView : MvpView {
    fun showStudents(reset: Boolean, data: CouponStudentBaseModel?)
}
