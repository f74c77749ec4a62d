/*
 * Holds a live classes card's JSON: the LiveClassesModel under "data" and an integer
 * "newPosition", both nullable.
 */
package app.data.model.homefeed.liveClasses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LiveClassesMainResponseModel {
    @Expose
    @SerializedName("data")
    var data: LiveClassesModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
