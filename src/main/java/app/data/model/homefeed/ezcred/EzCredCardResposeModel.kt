/*
 * Holds the EzCred card's JSON: the EzCredCardModel under "data" and an integer "newPosition",
 * each nullable.
 */
package app.data.model.homefeed.ezcred

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EzCredCardResposeModel {
    @Expose
    @SerializedName("data")
    var data: EzCredCardModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
