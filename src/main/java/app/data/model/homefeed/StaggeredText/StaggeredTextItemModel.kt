/*
 * One text item in a staggered-text card: its heading, a color string and its own deeplink, each
 * null when absent.
 */
package app.data.model.homefeed.StaggeredText

import app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StaggeredTextItemModel {
    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("color")
    var color: String? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null
}
