/*
 * Image card with a heading, an image source, a background image, a type, a nested CTAModel and
 * its own deeplink, so one card can hold two separate deeplinks.
 */
package app.data.model.homefeed

import app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CardImageResponse {
    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("src")
    var src: String? = null

    @Expose
    @SerializedName("bgImage")
    var bgImage: String? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    @Expose
    @SerializedName("cta")
    var cta: CTAModel? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null
}
