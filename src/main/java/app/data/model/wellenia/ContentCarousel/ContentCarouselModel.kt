package app.data.model.wellenia.ContentCarousel

import app.data.model.wellenia.CTAModel
import app.data.model.wellenia.CardImageResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContentCarouselModel {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("autoScroll")
    var autoScroll: Int? = null

    @Expose
    @SerializedName("images")
    var images: ArrayList<CardImageResponse>? = null
}
