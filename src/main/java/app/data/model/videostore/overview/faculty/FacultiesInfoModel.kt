/*
 * Gson model for one faculty entry: an Int id that starts at 0, plus nullable name and image
 * strings.
 */
package app.data.model.videostore.overview.faculty

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FacultiesInfoModel {
    @SerializedName("id")
    @Expose
    var id: Int = 0

    @SerializedName("name")
    @Expose
    var name: String? = null

    @SerializedName("image")
    @Expose
    var image: String? = null
}
