/*
 * KYC video card payload: a title with a "viewAll" CTA, a header switch, heading and subheading,
 * an image, one emblem, a numeric type, a list of video entries and an action CTA.
 */
package app.data.model.homefeed.kycVideos

import app.data.model.common.deeplink.DeeplinkModel
import app.data.model.homefeed.CTAModel
import app.data.model.homefeed.EmblemModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class KycVideoModel {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    /**
     * An Int rather than a Boolean, so any null check and value comparison happens in the caller.
     */
    @Expose
    @SerializedName("showHeader")
    var showHeader: Int? = null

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
    @SerializedName("emblem1")
    var emblem1: EmblemModel? = null

    /**
     * A numeric type here, while FocusContentModel carries its type as a String.
     */
    @Expose
    @SerializedName("type")
    var type: Int? = null

    @Expose
    @SerializedName("contents")
    var contents: ArrayList<KycVideoData>? = null

    @Expose
    @SerializedName("cta")
    var cta: CTAModel? = null

    /**
     * One video entry: title, icon URL, two emblem slots and a deeplink.
     */
    class KycVideoData {
        @Expose
        @SerializedName("title")
        var title: String? = null

        @Expose
        @SerializedName("icon")
        var icon: String? = null

        @Expose
        @SerializedName("emblem1")
        var emblem1: EmblemModel? = null

        @Expose
        @SerializedName("emblem2")
        var emblem2: EmblemModel? = null

        /**
         * Read from the JSON key "deeplinkModel", not "deeplink" as in the other models, so
         * renaming the key breaks parsing.
         */
        @Expose
        @SerializedName("deeplinkModel")
        var deeplinkModel: DeeplinkModel? = null
    }
}
