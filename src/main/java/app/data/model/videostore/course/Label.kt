/*
 * Serializable Gson model for a styled label: text, text colour, background colour and icon URL,
 * all nullable strings, so ContentBaseModel can embed it.
 */
package app.data.model.videostore.course

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Label : Serializable {
    @SerializedName("text")
    @Expose
    var text: String? = null

    @SerializedName("color")
    @Expose
    var color: String? = null

    @SerializedName("bgColor")
    @Expose
    var bgColor: String? = null

    @SerializedName("iconUrl")
    @Expose
    var iconUrl: String? = null
}
