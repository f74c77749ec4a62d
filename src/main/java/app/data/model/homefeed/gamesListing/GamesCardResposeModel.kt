/*
 * Holds a games card's JSON: the GamesModel under "data" and an integer "newPosition", each null
 * if missing.
 */
package app.data.model.homefeed.gamesListing

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GamesCardResposeModel {
    @Expose
    @SerializedName("data")
    var data: GamesModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
