/*
 * Inline video card payload: a title, a "viewAll" CTA, an autoPlay setting and a list of
 * videostore ContentBaseModel items under "contents".
 */
package app.data.model.homefeed.inlineVideo

import app.data.model.videostore.content.ContentBaseModel
import app.data.model.homefeed.CTAModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InlineVideoModel {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    /**
     * An Int, not a Boolean, and null when the key is absent.
     */
    @Expose
    @SerializedName("autoPlay")
    var autoPlay: Int? = null

    @Expose
    @SerializedName("contents")
    var contents: ArrayList<ContentBaseModel>? = null
}
