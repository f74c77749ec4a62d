/*
 * Holds a payment carousel's JSON: the PaymentCarouselCardModel under "data" and an integer
 * "newPosition", each nullable.
 */
package app.data.model.homefeed.PaymentCarousel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentCarouselBaseResponseModel {
    @Expose
    @SerializedName("data")
    var data: PaymentCarouselCardModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
