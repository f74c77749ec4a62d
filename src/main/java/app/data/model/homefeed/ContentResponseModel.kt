/*
 * Learning content entry: a heading, a subheading, an image, an icon, a progress value and a
 * deeplink.
 */
package app.data.model.homefeed

import app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContentResponseModel {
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
    @SerializedName("icon")
    var icon: String? = null

    /**
     * progress is a primitive Int, so a missing key reads as 0 and cannot be told apart from real
     * zero progress.
     */
    @Expose
    @SerializedName("progress")
    var progress: Int = 0

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null
}
