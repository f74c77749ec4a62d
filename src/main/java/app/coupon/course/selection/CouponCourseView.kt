package app.coupon.course.selection

import app.ui.base.MvpPresenter
import app.data.model.coupon.CouponCreateModel
import com.google.gson.JsonArray
import java.util.HashMap

/**
 * Presenter contract for coupon course selection, bound to a view of type V.
 */
interface CouponCourseView<V: CouponCourseMvpView> : MvpPresenter<V> {
    fun onCouponCreated( couponCreateModel: CouponCreateModel, isDeleted: Boolean)
    fun isCouponValid(): Boolean
    fun isLoading(): Boolean
    fun onCourseCount( count: Int )
    /**
     * The three maps carry keyed details alongside the result flag and message.
     */
    fun showCouponResult(
        success: Boolean,
        msg: String,
        errorCode: HashMap<String, String>,
        index: HashMap<String, String>,
        statusCode: HashMap<String, String>
    )
    fun showCourseInfo(projectionList: JsonArray, query: String)
}
