/*
 * Wrapper holding a CarouselFeaturedCardModel under "data" and a newPosition that is null rather
 * than 0 when missing.
 */
package app.data.model.homefeed.CarouselFeaturedCard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CarouselFeaturedCardBaseResponseModel {
    @Expose
    @SerializedName("data")
    var data: CarouselFeaturedCardModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
