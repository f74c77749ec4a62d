/*
 * Footer data for a card, split into two parallel slots. Each heading, heading color, heading
 * icon, subheading and emblem comes as a 1 and a 2 variant, plus one shared iconUrl.
 */
package app.data.model.homefeed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FooterItemModel {
    @Expose
    @SerializedName("heading1")
    var heading1: String? = null

    @Expose
    @SerializedName("heading2")
    var heading2: String? = null

    /**
     * Colors arrive as strings; this class neither parses nor checks them.
     */
    @Expose
    @SerializedName("headingColor1")
    var headingColor1: String? = null

    @Expose
    @SerializedName("headingColor2")
    var headingColor2: String? = null

    @Expose
    @SerializedName("headingIcon1")
    var headingIcon1: String? = null

    @Expose
    @SerializedName("headingIcon2")
    var headingIcon2: String? = null

    @Expose
    @SerializedName("subHeading1")
    var subHeading1: String? = null

    @Expose
    @SerializedName("subHeading2")
    var subHeading2: String? = null

    @Expose
    @SerializedName("emblem1")
    var emblem1: EmblemModel? = null

    @Expose
    @SerializedName("emblem2")
    var emblem2: EmblemModel? = null

    /**
     * Single icon URL, not tied to either numbered slot.
     */
    @Expose
    @SerializedName("iconUrl")
    var iconUrl: String? = null
}
