package app.data.model.wellenia.PaymentCarousel

import app.data.model.wellenia.CTAModel
import app.data.model.wellenia.ListingWithoutFilter.ListingWithoutFilterItemModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentCarouselCardModel {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("cta")
    var cta: CTAModel? = null

    @Expose
    @SerializedName("items")
    var items: ArrayList<ListingWithoutFilterItemModel>? = null
}
