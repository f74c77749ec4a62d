/*
 * Gson model of a coupon's header, pairing display text with a color string.
 */
package app.coupon.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponHeader {
    @Expose
    @SerializedName("text")
    var text: String? = null

    @Expose
    @SerializedName("color")
    var color: String? = null
}
