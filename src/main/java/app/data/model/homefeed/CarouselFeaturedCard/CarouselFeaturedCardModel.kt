/*
 * Featured carousel with a title and a viewAll CTAModel; its "images" key holds
 * CarouselFeaturedCardContentModel entries rather than plain URLs.
 */
package app.data.model.homefeed.CarouselFeaturedCard

import app.data.model.homefeed.CTAModel
import app.data.model.homefeed.CarouselFeaturedCardContentModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CarouselFeaturedCardModel {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("images")
    var images: ArrayList<CarouselFeaturedCardContentModel>? = null
}
