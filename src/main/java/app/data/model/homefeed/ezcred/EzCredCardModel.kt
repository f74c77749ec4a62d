/*
 * Card payload with a title, a heading with its own icon, a subheading, image and background image
 * URLs, and two emblem slots.
 */
package app.data.model.homefeed.ezcred

import app.data.model.homefeed.EmblemModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EzCredCardModel {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("headingIcon")
    var headingIcon: String? = null

    @Expose
    @SerializedName("subHeading")
    var subHeading: String? = null

    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @Expose
    @SerializedName("bgImageUrl")
    var bgImageUrl: String? = null

    /**
     * Both "emblem" and "emblem1" are read as separate keys, so either one can be present alone.
     */
    @Expose
    @SerializedName("emblem")
    var emblem: EmblemModel? = null

    @Expose
    @SerializedName("emblem1")
    var emblem1: EmblemModel? = null
}
