/*
 * Holds the alternative live classes JSON: the LiveClassesModelNew under "data" and an integer
 * "newPosition", each nullable.
 */
package app.data.model.homefeed.liveClasses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LiveClassesNewResponseModel {
    @Expose
    @SerializedName("data")
    var data: LiveClassesModelNew? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
