package app.coupon.student

import app.ui.base.MvpView
import app.ui.tutor.couponManagement.couponModels.CouponStudentBaseModel

/**
 * Receives each page of coupon courses from the presenter.
 */
interface CouponStudentView : MvpView {
    /**
     * When reset is true the rows should be replaced; otherwise they are appended.
     */
    fun onCouponCoursesLoaded(reset: Boolean, baseModel: CouponStudentBaseModel?)
}
