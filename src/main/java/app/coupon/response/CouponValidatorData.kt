/*
 * Gson wrapper placing a CouponAmountResponse under the JSON key validator.
 */
package app.coupon.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponValidatorData {
    @Expose
    @SerializedName("validator")
    var validator: CouponAmountResponse? = null
}
