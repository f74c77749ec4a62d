/*
 * Gson model wrapping one "coupon" object: code, name and label strings, plus expire and link
 * entries that each pair text with a colour.
 */
package app.data.model.videostore.overview

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponsModel {
    @SerializedName("coupon")
    @Expose
    var coupon: Coupon? = null

    class Coupon {
        @SerializedName("code")
        @Expose
        var code: String? = null

        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("label")
        @Expose
        var label: String? = null

        @SerializedName("expire")
        @Expose
        var expire: CouponText? = null

        @SerializedName("link")
        @Expose
        var link: CouponText? = null
    }

    /**
     * Shared by expire and link, so a change to its fields alters how both of them parse.
     */
    class CouponText {
        @SerializedName("text")
        @Expose
        var text: String? = null

        @SerializedName("color")
        @Expose
        var color: String? = null
    }
}
