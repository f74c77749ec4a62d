/*
 * Response whose data holds a CouponValidatorData, alongside the inherited errors list.
 */
package app.coupon.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ValidateCouponResponse : BaseResponse() {
    @Expose
    @SerializedName("data")
    var data: CouponValidatorData? = null
}
