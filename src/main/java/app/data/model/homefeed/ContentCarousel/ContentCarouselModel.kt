package app.data.model.homefeed.ContentCarousel

import app.data.model.homefeed.CTAModel
import app.data.model.homefeed.CardImageResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Content carousel with a title, a viewAll CTAModel and CardImageResponse images.
 */
class ContentCarouselModel {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    /**
     * autoScroll is a nullable Int, so a missing value stays distinct from 0.
     */
    @Expose
    @SerializedName("autoScroll")
    var autoScroll: Int? = null

    @Expose
    @SerializedName("images")
    var images: ArrayList<CardImageResponse>? = null
}
