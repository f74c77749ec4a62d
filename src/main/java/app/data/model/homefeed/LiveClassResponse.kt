/*
 * One live class entry: heading, image URL, deeplink and four emblem slots. The emblems use the
 * videostore Label type rather than EmblemModel.
 */
package app.data.model.homefeed

import app.data.model.common.deeplink.DeeplinkModel
import app.data.model.videostore.course.Label
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LiveClassResponse {
    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String? = null

    /**
     * Four fixed emblem slots, each null when its key is missing, so each one needs its own null
     * check.
     */
    @Expose
    @SerializedName("emblem1")
    var emblem1: Label? = null

    @Expose
    @SerializedName("emblem2")
    var emblem2: Label? = null

    @Expose
    @SerializedName("emblem3")
    var emblem3: Label? = null

    @Expose
    @SerializedName("emblem4")
    var emblem4: Label? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null
}
