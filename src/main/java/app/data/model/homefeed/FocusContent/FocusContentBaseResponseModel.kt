/*
 * Holds a focus-content card's JSON: the FocusContentModel under "data" plus an integer
 * "newPosition", both nullable.
 */
package app.data.model.homefeed.FocusContent

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FocusContentBaseResponseModel {
    @Expose
    @SerializedName("data")
    var data: FocusContentModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
