/*
 * Holds the featured carousel's JSON: the CarouselCardNew under "data" and an integer
 * "newPosition", each nullable.
 */
package app.data.model.homefeed.carouselFeaturedNew

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CarouselCardNewResponse {
    @Expose
    @SerializedName("data")
    var data: CarouselCardNew? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
