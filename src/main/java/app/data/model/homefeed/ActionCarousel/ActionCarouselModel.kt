/*
 * Action carousel content: a title, a viewAll CTAModel, an image URL and a list of
 * CardResponseModel cards, all nullable.
 */
package app.data.model.homefeed.ActionCarousel

import app.data.model.homefeed.CTAModel
import app.data.model.homefeed.CardResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ActionCarouselModel {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @Expose
    @SerializedName("cards")
    var cards: ArrayList<CardResponseModel>? = null
}
