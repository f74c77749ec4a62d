/*
 * Holds a staggered-text card's JSON: the StaggeredTextModel under "data" and an integer
 * "newPosition", both nullable.
 */
package app.data.model.homefeed.StaggeredText

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StaggeredTextBaseResponseModel {
    @Expose
    @SerializedName("data")
    var data: StaggeredTextModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
