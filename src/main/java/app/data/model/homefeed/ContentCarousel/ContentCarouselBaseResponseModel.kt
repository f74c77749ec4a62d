/*
 * Wrapper holding a ContentCarouselModel under "data" and a newPosition that is null rather than 0
 * when missing.
 */
package app.data.model.homefeed.ContentCarousel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContentCarouselBaseResponseModel {
    @Expose
    @SerializedName("data")
    var data: ContentCarouselModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
