/*
 * Holds a course feedback card's JSON: the CourseFeedbackModel under "data" and an integer
 * "newPosition", each null if the key is missing.
 */
package app.data.model.homefeed.coursefeedback

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CourseFeedbackBaseResponseModel {
    @Expose
    @SerializedName("data")
    var data: CourseFeedbackModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
