/*
 * Wrapper holding a CarouselEventsModel under "data" and a newPosition that is null rather than 0
 * when missing.
 */
package app.data.model.homefeed.CarouselEvents

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CarouselEventsBaseResponseModel {
    @Expose
    @SerializedName("data")
    var data: CarouselEventsModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
