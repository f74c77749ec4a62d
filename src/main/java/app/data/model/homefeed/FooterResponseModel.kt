/*
 * Footer for a priced offer: a heading, an icon and a deeplink, plus the price, its color, a
 * strike-through price and a percentage, all as display strings from the JSON.
 */
package app.data.model.homefeed

import app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FooterResponseModel {
    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("icon")
    var icon: String? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null

    @Expose
    @SerializedName("priceText")
    var priceText: String? = null

    @Expose
    @SerializedName("priceTextColor")
    var priceTextColor: String? = null

    /**
     * Strike-through and percentage values are text, not numbers, so no price arithmetic happens
     * on them here.
     */
    @Expose
    @SerializedName("strikeThroughPriceText")
    var strikeThroughPriceText: String? = null

    @Expose
    @SerializedName("percentageText")
    var percentageText: String? = null
}
