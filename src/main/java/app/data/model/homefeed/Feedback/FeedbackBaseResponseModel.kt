/*
 * Holds one feedback card's JSON: the FeedbackModel under "data" and an integer "newPosition",
 * each null when its key is absent.
 */
package app.data.model.homefeed.Feedback

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FeedbackBaseResponseModel {
    @Expose
    @SerializedName("data")
    var data: FeedbackModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
