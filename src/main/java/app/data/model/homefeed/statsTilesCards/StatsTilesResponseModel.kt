/*
 * Holds a stats tiles home feed response read by Gson. Both "data" and "newPosition" stay null
 * when their keys are absent.
 */
package app.data.model.homefeed.statsTilesCards

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StatsTilesResponseModel {
    @Expose
    @SerializedName("data")
    var data: StatsTilesData? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
