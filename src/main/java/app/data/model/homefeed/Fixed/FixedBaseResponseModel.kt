/*
 * Holds a fixed card's JSON: the FixedModel under "data" and an integer "newPosition", each null
 * if missing.
 */
package app.data.model.homefeed.Fixed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FixedBaseResponseModel {
    @Expose
    @SerializedName("data")
    var data: FixedModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
