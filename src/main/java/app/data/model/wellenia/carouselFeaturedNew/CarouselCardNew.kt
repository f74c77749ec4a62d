package app.data.model.wellenia.carouselFeaturedNew

import app.data.model.wellenia.CTAModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CarouselCardNew {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("content")
    var content: ArrayList<CarouselCardItemNew>? = null
}
