/*
 * Wrapper holding a CarouselCardsWithTextModel under "data" and a newPosition Int that is null
 * when missing.
 */
package app.data.model.homefeed.CarouselCardsWithText

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CarouselCardsWithTextBaseResponseModel {
    @Expose
    @SerializedName("data")
    var data: CarouselCardsWithTextModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
