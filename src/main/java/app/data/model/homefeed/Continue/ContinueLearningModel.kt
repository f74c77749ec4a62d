/*
 * Continue-learning section with a title, a viewAll CTAModel and a list of ContentResponseModel
 * contents, each null when its key is missing.
 */
package app.data.model.homefeed.Continue

import app.data.model.homefeed.CTAModel
import app.data.model.homefeed.ContentResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContinueLearningModel {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("contents")
    var contents: ArrayList<ContentResponseModel>? = null
}
