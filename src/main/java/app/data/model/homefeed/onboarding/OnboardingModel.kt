/*
 * Onboarding card payload: a title with a "viewAll" CTA, a heading and its color, an emblem, an
 * integer progress value and an ordered list of OnboardingTrack steps.
 */
package app.data.model.homefeed.onboarding

import app.data.model.common.deeplink.DeeplinkModel
import app.data.model.homefeed.CTAModel
import app.data.model.homefeed.EmblemModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OnboardingModel {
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
    @SerializedName("headingColor")
    var headingColor: String? = null

    @Expose
    @SerializedName("emblem")
    var emblem: EmblemModel? = null

    @Expose
    @SerializedName("progess")
    var progess: Int? = null

    @Expose
    @SerializedName("contents")
    var contents: ArrayList<OnboardingTrack>? = null

    /**
     * One onboarding step. Its heading and description each carry their own color string, next to
     * an icon URL, an emblem and a deeplink.
     */
    class OnboardingTrack {
        @Expose
        @SerializedName("heading")
        var heading: String? = null

        @Expose
        @SerializedName("headingColor")
        var headingColor: String? = null

        @Expose
        @SerializedName("description")
        var description: String? = null

        @Expose
        @SerializedName("descriptionColor")
        var descriptionColor: String? = null

        @Expose
        @SerializedName("icon")
        var icon: String? = null

        @Expose
        @SerializedName("emblem")
        var emblem: EmblemModel? = null

        @Expose
        @SerializedName("deeplink")
        var deeplink: DeeplinkModel? = null
    }
}
