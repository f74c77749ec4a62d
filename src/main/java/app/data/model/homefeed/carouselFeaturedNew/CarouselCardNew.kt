/*
 * Featured carousel payload: a title, a "viewAll" CTA and items read from the JSON key "content",
 * not "items".
 */
package app.data.model.homefeed.carouselFeaturedNew

import app.data.model.homefeed.CTAModel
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
