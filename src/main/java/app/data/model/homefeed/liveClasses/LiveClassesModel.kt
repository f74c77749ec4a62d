/*
 * Live classes card payload: a title, a "viewAll" CTA and a list of LiveClassResponse entries
 * under the key "contents".
 */
package app.data.model.homefeed.liveClasses

import app.data.model.homefeed.CTAModel
import app.data.model.homefeed.LiveClassResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LiveClassesModel {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("contents")
    var contents: ArrayList<LiveClassResponse>? = null
}
