/*
 * One item in an AlsaLio card: heading and subheading text with an icon, an image, price and
 * percentage texts, a tag, emblems and a deeplink.
 */
package app.data.model.homefeed

import app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AlsaLioItemModel {
    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("subHeading")
    var subHeading: String? = null

    @Expose
    @SerializedName("subHeadingIcon")
    var subHeadingIcon: String? = null

    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String? = null

    /**
     * emblem, likeEmblem and status all use EmblemModel, so each has its own text, colors, icon
     * and deeplink.
     */
    @Expose
    @SerializedName("emblem")
    var emblem: EmblemModel? = null

    @Expose
    @SerializedName("likeEmblem")
    var likeEmblem: EmblemModel? = null

    @Expose
    @SerializedName("priceText")
    var priceText: String? = null

    @Expose
    @SerializedName("strikeThroughPriceText")
    var strikeThroughPriceText: String? = null

    @Expose
    @SerializedName("percentageText")
    var percentageText: String? = null

    @Expose
    @SerializedName("tag")
    var tag: TagModel? = null

    /**
     * faded is typed String, and Gson's string adapter turns a JSON true or false into the text
     * "true" or "false", so compare it as text.
     */
    @Expose
    @SerializedName("faded")
    var faded: String? = null

    @Expose
    @SerializedName("status")
    var status: EmblemModel? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null
}
