/*
 * One featured carousel entry: an image url, a starUrl, a tag, a footer and a deeplink, all
 * nullable and set only from the JSON.
 */
package app.data.model.homefeed

import app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CarouselFeaturedCardContentModel {
    @Expose
    @SerializedName("url")
    var url: String? = null

    @Expose
    @SerializedName("starUrl")
    var starUrl: String? = null

    @Expose
    @SerializedName("tag")
    var tag: TagModel? = null

    @Expose
    @SerializedName("footer")
    var footer: FooterResponseModel? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null
}
