/*
 * Presenter contract for the coupon's course picker, bound to the view type V. It loads pages of
 * courses with search, filter and sort maps, reports the count, and answers whether the coupon is
 * valid or a load is running. It also receives the created or updated coupon.
 */
package app.coupon.course.selection

import app.ui.base.MvpPresenter
import app.data.model.coupon.CouponCreateModel
import com.google.gson.JsonArray
import java.util.HashMap

interface CouponCourseMvpPresenter<V: CouponCourseView> : MvpPresenter<V> {
    fun onCouponCreated( couponCreateModel: CouponCreateModel?, isUpdate: Boolean)
    fun isCouponValid(): Boolean
    fun isLoading(): Boolean
    fun onCourseCount( count: Int )
    /**
     * Loads a page of courses; isRefresh restarts at the first page.
     */
    fun showCouponResult(
        isRefresh: Boolean,
        search: String?,
        filters: HashMap<String, String>?,
        sortOptions: HashMap<String, String>?,
        extras: HashMap<String, String>?
    )
    fun showCourseInfo(projectionList: JsonArray, query: String)
}
