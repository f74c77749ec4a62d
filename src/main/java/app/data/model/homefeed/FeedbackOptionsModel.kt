/*
 * One selectable choice in a feedback card, read from JSON as an id, label text and color string.
 */
package app.data.model.homefeed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FeedbackOptionsModel {
    @Expose
    @SerializedName("id")
    var id: Int? = null

    @Expose
    @SerializedName("text")
    var text: String? = null

    @Expose
    @SerializedName("color")
    var color: String? = null

    /**
     * Defaults to false when the JSON omits "isSelected"; as a var it can also be changed locally
     * after parsing.
     */
    @Expose
    @SerializedName("isSelected")
    var isSelected: Boolean = false
}
