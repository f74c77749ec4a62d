/*
 * Response, built on BaseResponseModel, whose "data" array becomes a list of PosterItemModel; the
 * list is null when absent.
 */
package app.data.model.grow.posters

import app.data.model.base.BaseResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PostersModel : BaseResponseModel() {

    @SerializedName("data")
    @Expose
    var data: ArrayList<PosterItemModel>? = null
}
