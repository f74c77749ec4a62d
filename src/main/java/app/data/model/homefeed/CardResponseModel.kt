/*
 * General card model used by several home feed sections. It holds text, images, a color, three
 * emblem slots, three footer slots, a CTA, date and time strings, a three-dot menu and status
 * fields.
 */
package app.data.model.homefeed

import app.data.model.common.deeplink.DeeplinkModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CardResponseModel {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("subHeading")
    var subHeading: String? = null

    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @Expose
    @SerializedName("image")
    var image: String? = null

    @Expose
    @SerializedName("color")
    var color: String? = null

    @Expose
    @SerializedName("cta")
    var cta: CTAModel? = null

    @Expose
    @SerializedName("emblem")
    var emblem: EmblemModel? = null

    /**
     * emblem1, emblem2, footer1 and footer2 are separate slots next to emblem and footer, and each
     * can be null on its own.
     */
    @Expose
    @SerializedName("emblem1")
    var emblem1: EmblemModel? = null

    @Expose
    @SerializedName("emblem2")
    var emblem2: EmblemModel? = null

    @Expose
    @SerializedName("footer")
    var footer: FooterResponseModel? = null

    @Expose
    @SerializedName("footer1")
    var footer1: FooterResponseModel? = null

    @Expose
    @SerializedName("footer2")
    var footer2: FooterResponseModel? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null

    /**
     * Dates and times stay as raw strings; this class never parses or checks them.
     */
    @Expose
    @SerializedName("startDate")
    var startDate: String? = null

    @Expose
    @SerializedName("endDate")
    var endDate: String? = null

    @Expose
    @SerializedName("startTime")
    var startTime: String? = null

    @Expose
    @SerializedName("endTime")
    var endTime: String? = null

    /**
     * Each menu entry is a CTAModel, so it carries its own text, type, icon and deeplink.
     */
    @Expose
    @SerializedName("threeDotMenu")
    var threeDotMenu: ArrayList<CTAModel>? = null

    /**
     * statusType is declared non-null with a default, but Gson skips Kotlin's null checks and
     * stores null if the JSON sends an explicit null.
     */
    @Expose
    @SerializedName("statusType")
    var statusType: String = ""

    @Expose
    @SerializedName("statusText")
    var statusText: String? = null
}
