/*
 * Response where "data" and then "videos" hold the list of MyVideoTemplateModel; the wrapper and
 * the list are each null when their key is missing.
 */
package app.data.model.grow.videos

import app.data.model.base.BaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MyVideosTemplatesModel : BaseResponseModel() {

    @SerializedName("data")
    @Expose
    var list: MyVideosList? = null

    class MyVideosList {

        @SerializedName("videos")
        @Expose
        var myVideosList: ArrayList<MyVideoTemplateModel>? = null
    }
}
