/*
 * Payment carousel payload: a title, a "viewAll" CTA, a separate "cta" button, and rows that reuse
 * ListingWithoutFilterItemModel, so they share that row's footer and status shape.
 */
package app.data.model.homefeed.PaymentCarousel

import app.data.model.homefeed.CTAModel
import app.data.model.homefeed.ListingWithoutFilter.ListingWithoutFilterItemModel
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
