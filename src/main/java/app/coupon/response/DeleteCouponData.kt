/*
 * Gson model of a delete result: the coupon id, read from key id, and a deleteCoupon flag.
 */
package app.coupon.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DeleteCouponData {
    @Expose
    @SerializedName("id")
    var couponId: String? = null

    @Expose
    @SerializedName("deleteCoupon")
    var deleteCoupon: Boolean? = null
}
