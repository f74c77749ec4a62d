/*
 * Text-list card payload: a title, a "viewAll" CTA and an ordered list of AlsaLioItemModel
 * entries, null when "items" is absent.
 */
package app.data.model.homefeed.TextList

import app.data.model.homefeed.AlsaLioItemModel
import app.data.model.homefeed.CTAModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TextListModel {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("items")
    var items: ArrayList<AlsaLioItemModel>? = null
}
