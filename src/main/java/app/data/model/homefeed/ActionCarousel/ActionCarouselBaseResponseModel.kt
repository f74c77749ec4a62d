/*
 * Wrapper pairing an action carousel with a newPosition Int, which is null rather than 0 when
 * missing.
 */
package app.data.model.homefeed.ActionCarousel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ActionCarouselBaseResponseModel {
    @Expose
    @SerializedName("data")
    var data: ActionCarouselModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
