/*
 * One stats tile: a heading and two subheading lines, each with its own color string, plus icon,
 * footer icon, image and background color values and a deeplink.
 */
package app.data.model.homefeed.statsTilesCards

import app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StatsTilesItem {
    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("headingColor")
    var headingColor: String? = null

    @Expose
    @SerializedName("subHeading")
    var subHeading: String? = null

    @Expose
    @SerializedName("subHeadingColor")
    var subHeadingColor: String? = null

    /**
     * A second subheading with its own color, read separately from subHeading, so either can be
     * shown without the other.
     */
    @Expose
    @SerializedName("subHeading1")
    var subHeading1: String? = null

    @Expose
    @SerializedName("subHeading1Color")
    var subHeading1Color: String? = null

    @Expose
    @SerializedName("iconUrl")
    var iconUrl: String? = null

    /**
     * Kept apart from iconUrl, so a tile can carry different icons for its body and its footer.
     */
    @Expose
    @SerializedName("footerIcon")
    var footerIcon: String? = null

    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @Expose
    @SerializedName("bgColor")
    var bgColor: String? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null
}
