/*
 * Call-to-action: display text, a type string, an icon and its DeeplinkModel, each nullable.
 */
package app.data.model.homefeed

import app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CTAModel {
    @Expose
    @SerializedName("text")
    var text: String? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    @Expose
    @SerializedName("icon")
    var icon: String? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null
}
