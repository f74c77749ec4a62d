/*
 * Stats card payload: a title, a "viewAll" CTA and a list of StatsCardItemModel read from the JSON
 * key "cards", not "items".
 */
package app.data.model.homefeed.StatsCard

import app.data.model.homefeed.CTAModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StatsCardModel {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("cards")
    var cards: ArrayList<StatsCardItemModel>? = null
}
