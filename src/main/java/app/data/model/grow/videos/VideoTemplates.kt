/*
 * Response whose "data" array is parsed into VideoTemplate entries, with the list null when
 * absent.
 */
package app.data.model.grow.videos

import app.data.model.base.BaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VideoTemplates : BaseResponseModel() {

    @SerializedName("data")
    @Expose
    var templates: ArrayList<VideoTemplate>? = null
}
