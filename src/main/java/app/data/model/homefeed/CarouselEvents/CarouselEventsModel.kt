/*
 * Events carousel with a title, a viewAll CTAModel and a list of CardResponseModel cards, each
 * null when its key is missing.
 */
package app.data.model.homefeed.CarouselEvents

import app.data.model.homefeed.CTAModel
import app.data.model.homefeed.CardResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CarouselEventsModel {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("cards")
    var cards: ArrayList<CardResponseModel>? = null
}
