/*
 * Holds an inline video card's JSON: the InlineVideoModel under "data" and an integer
 * "newPosition", each nullable.
 */
package app.data.model.homefeed.inlineVideo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InlineVideoResponseModel {
    @Expose
    @SerializedName("data")
    var data: InlineVideoModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
