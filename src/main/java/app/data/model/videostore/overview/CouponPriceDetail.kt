/*
 * Gson model for one row of price details: label, value, font weight, font size and line, all kept
 * as nullable strings that this class never parses.
 */
package app.data.model.videostore.overview

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponPriceDetail {
    @SerializedName("label")
    @Expose
    var label: String? = null

    @SerializedName("value")
    @Expose
    var value: String? = null

    @SerializedName("fontWeight")
    @Expose
    var fontWeight: String? = null

    @SerializedName("fontSize")
    @Expose
    var fontSize: String? = null

    @SerializedName("line")
    @Expose
    var line: String? = null
}
