/*
 * Declares a presenter over a StudentCouponView: student loading with optional search text and a
 * string map, coupon save, create and error callbacks, and enabled and loading checks.
 */
package app.coupon.selection

import app.ui.base.MvpPresenter
import app.data.model.coupon.CouponCreateModel
import com.google.gson.JsonArray

interface CouponAssignMvpPresenter<V : StudentCouponView> : MvpPresenter<V> {
    fun onStudentsAssigned(reset: Boolean, search: String?, map: HashMap<String, String>?)
    fun onCouponSaved()
    fun onCouponCreated(couponModel: CouponCreateModel?, isAssigned: Boolean)
    fun onCouponError(er: JsonArray, error: String)

    fun isEnabled(): Boolean
    fun isLoading(): Boolean
}
