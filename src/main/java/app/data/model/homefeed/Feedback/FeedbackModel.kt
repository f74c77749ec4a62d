/*
 * Gson target for a feedback card's payload: title, heading and subheading text, a "viewAll" CTA,
 * a list of FeedbackOptionsModel choices, a selection limit, the chosen value, a submitted text
 * and a deeplink.
 */
package app.data.model.homefeed.Feedback

import app.data.model.common.deeplink.DeeplinkModel
import app.data.model.homefeed.CTAModel
import app.data.model.homefeed.FeedbackOptionsModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FeedbackModel {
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
    @SerializedName("options")
    var options: ArrayList<FeedbackOptionsModel>? = null

    /**
     * Non-null Int, so a response without "maxSelection" leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("maxSelection")
    var maxSelection: Int = 0

    /**
     * Typed String, while each option's id is an Int, so matching the two needs a conversion.
     */
    @Expose
    @SerializedName("selectedValue")
    var selectedValue: String? = null

    @Expose
    @SerializedName("submitted")
    var submitted: String? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null
}
