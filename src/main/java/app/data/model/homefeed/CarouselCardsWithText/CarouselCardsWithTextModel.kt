/*
 * Carousel section that adds a heading and a description to a title, a viewAll CTAModel and a list
 * of CardResponseModel cards, all nullable.
 */
package app.data.model.homefeed.CarouselCardsWithText

import app.data.model.homefeed.CTAModel
import app.data.model.homefeed.CardResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CarouselCardsWithTextModel {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("description")
    var description: String? = null

    @Expose
    @SerializedName("cards")
    var cards: ArrayList<CardResponseModel>? = null
}
