/*
 * Share card payload: a title with a "viewAll" CTA, heading and subheading, image and background
 * image URLs, and two emblem slots.
 */
package app.data.model.homefeed.ShareCard

import app.data.model.homefeed.CTAModel
import app.data.model.homefeed.EmblemModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ShareCardModel {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("heading")
    var heading: String? = null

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
     * emblem1 and emblem2 are read separately, so either one may be null on its own.
     */
    @Expose
    @SerializedName("emblem1")
    var emblem1: EmblemModel? = null

    @Expose
    @SerializedName("emblem2")
    var emblem2: EmblemModel? = null
}
