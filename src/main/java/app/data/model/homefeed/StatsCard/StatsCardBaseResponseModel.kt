/*
 * Holds a stats card's JSON: the StatsCardModel under "data" and an integer "newPosition", each
 * null if absent.
 */
package app.data.model.homefeed.StatsCard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StatsCardBaseResponseModel {
    @Expose
    @SerializedName("data")
    var data: StatsCardModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
