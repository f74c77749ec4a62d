/*
 * Lists the callbacks through which loaded courses, filter options and the results of saving or
 * creating a coupon reach the course-selection screen.
 */
package app.coupon.course.selection

import app.filters.generic.GenericFiltersModel
import app.ui.base.MvpView
import app.data.model.videostore.course.CourseListModel
import app.ui.tutor.couponManagement.couponModels.CouponBaseModel

interface CouponCourseView:MvpView {
    fun showCourses(isRefresh: Boolean, courseListModel: CourseListModel)
    fun showFilters(genericFilterModel: GenericFiltersModel)
    fun showCouponSaved(baseModel: CouponBaseModel?)
    fun showCouponCreated(baseModel: CouponBaseModel?)
}
