/*
 * Holds an onboarding card's JSON: the OnboardingModel under "data" and an integer "newPosition",
 * each null if missing.
 */
package app.data.model.homefeed.onboarding

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OnboardingProcessModel {
    @Expose
    @SerializedName("data")
    var data: OnboardingModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
