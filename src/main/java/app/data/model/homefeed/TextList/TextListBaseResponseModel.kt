/*
 * Holds a text-list card's JSON: the TextListModel under "data" and an integer "newPosition", each
 * null if missing.
 */
package app.data.model.homefeed.TextList

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TextListBaseResponseModel {
    @Expose
    @SerializedName("data")
    var data: TextListModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
