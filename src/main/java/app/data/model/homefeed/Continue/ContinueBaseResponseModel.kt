/*
 * Wrapper holding a ContinueLearningModel under "data" and a newPosition that is null when absent.
 */
package app.data.model.homefeed.Continue

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContinueBaseResponseModel {
    @Expose
    @SerializedName("data")
    var data: ContinueLearningModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
