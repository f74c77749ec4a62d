/*
 * One row in a listing card: heading, subheading, a FooterItemModel footer, a nested status badge
 * and a deeplink. PaymentCarouselCardModel reuses this type for its items.
 */
package app.data.model.homefeed.ListingWithoutFilter

import app.data.model.common.deeplink.DeeplinkModel
import app.data.model.homefeed.FooterItemModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListingWithoutFilterItemModel {
    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("subHeading")
    var subHeading: String? = null

    @Expose
    @SerializedName("footer")
    var footer: FooterItemModel? = null

    @Expose
    @SerializedName("status")
    var status: Status? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null

    /**
     * Status badge parsed from the nested "status" object: label text, a color string and a URL.
     */
    class Status {
        @Expose
        @SerializedName("text")
        var text: String? = null

        @Expose
        @SerializedName("color")
        var color: String? = null

        @Expose
        @SerializedName("url")
        var url: String? = null
    }
}
