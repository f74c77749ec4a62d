/*
 * Template category entry with an image URL and a DeeplinkModel, both null when missing from the
 * JSON.
 */
package app.data.model.grow.videos

import app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TemplateType {

    @SerializedName("imageURL")
    @Expose
    var imageURL: String? = null

    @SerializedName("deeplink")
    @Expose
    var deeplink: DeeplinkModel? = null
}
