/*
 * Stats tiles card payload: a title, a "viewAll" CTA and a list of StatsTilesItem read from the
 * JSON key "statsTilesItem".
 */
package app.data.model.homefeed.statsTilesCards

import app.data.model.homefeed.CTAModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StatsTilesData {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("statsTilesItem")
    var statsTilesItem: ArrayList<StatsTilesItem>? = null
}
