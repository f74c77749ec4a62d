/*
 * Gson model wrapping the boolean couponAmount result, read from inside a validator object.
 */
package app.coupon.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponAmountResponse {
    @Expose
    @SerializedName("couponAmount")
    var couponAmount: Boolean? = null
}
