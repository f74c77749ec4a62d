/*
 * One item of the featured carousel: a heading with an optional icon and its own deeplink, main
 * image and icon URLs, a TagModel, three emblem slots, and the deeplink for the item.
 */
package app.data.model.homefeed.carouselFeaturedNew

import app.data.model.common.deeplink.DeeplinkModel
import app.data.model.homefeed.EmblemModel
import app.data.model.homefeed.TagModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CarouselCardItemNew {
    @Expose
    @SerializedName("heading")
    var heading: String? = null

    /**
     * Read from the JSON key "imgUrl", not "imageUrl" as in the other models.
     */
    @Expose
    @SerializedName("imgUrl")
    var imgUrl: String? = null

    @Expose
    @SerializedName("iconUrl")
    var iconUrl: String? = null

    @Expose
    @SerializedName("headingIconUrl")
    var headingIconUrl: String? = null

    /**
     * Separate from deeplink, so the heading icon and the whole item can point to different
     * targets.
     */
    @Expose
    @SerializedName("headingIconDeeplink")
    var headingIconDeeplink: DeeplinkModel? = null

    @Expose
    @SerializedName("tag")
    var tag: TagModel? = null

    @Expose
    @SerializedName("emblem1")
    var emblem1: EmblemModel? = null

    @Expose
    @SerializedName("emblem2")
    var emblem2: EmblemModel? = null

    @Expose
    @SerializedName("emblem3")
    var emblem3: EmblemModel? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null
}
