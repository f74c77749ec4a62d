/*
 * Course feedback card payload: a title with a "viewAll" CTA, two headings, a subheading, an image
 * URL, an action CTA, and whether a value was selected.
 */
package app.data.model.homefeed.coursefeedback

import app.data.model.homefeed.CTAModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CourseFeedbackModel {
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
    @SerializedName("heading1")
    var heading1: String? = null

    @Expose
    @SerializedName("subHeading")
    var subHeading: String? = null

    @Expose
    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @Expose
    @SerializedName("cta")
    var cta: CTAModel? = null

    /**
     * Unlike the String selectedValue in FeedbackModel, this one is a Boolean that stays false
     * when the key is absent.
     */
    @Expose
    @SerializedName("selectedValue")
    var selectedValue: Boolean = false
}
