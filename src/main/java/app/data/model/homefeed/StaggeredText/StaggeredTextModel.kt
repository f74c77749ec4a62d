/*
 * Staggered-text card payload: a title, a "viewAll" CTA and an ordered list of
 * StaggeredTextItemModel entries, null if "items" is missing.
 */
package app.data.model.homefeed.StaggeredText

import app.data.model.homefeed.CTAModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StaggeredTextModel {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("items")
    var items: ArrayList<StaggeredTextItemModel>? = null
}
