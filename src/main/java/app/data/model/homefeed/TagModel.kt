/*
 * Colored tag label: heading text, text color, background color and a separate color for a
 * background triangle, all kept as strings.
 */
package app.data.model.homefeed

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TagModel {
    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("color")
    var color: String? = null

    @Expose
    @SerializedName("bgColor")
    var bgColor: String? = null

    @Expose
    @SerializedName("bgTriangleColor")
    var bgTriangleColor: String? = null
}
