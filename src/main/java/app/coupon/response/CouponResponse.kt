/*
 * Response whose data field deserializes into CouponDetailsData, alongside the inherited errors
 * list.
 */
package app.coupon.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponResponse : BaseResponse() {
    @Expose
    @SerializedName("data")
    var data: CouponDetailsData? = null
}
