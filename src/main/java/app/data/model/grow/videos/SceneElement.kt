/*
 * Scene element whose name, height and width come from JSON, plus Transient fields for a picked
 * image Uri and two adapter positions.
 */
package app.data.model.grow.videos

import android.net.Uri
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SceneElement {

    @SerializedName("variableName")
    @Expose
    var variableName: String? = null

    @SerializedName("height")
    @Expose
    var height: Int? = null

    @SerializedName("width")
    @Expose
    var width: Int? = null

    @Transient
    var uri: Uri? = null

    @Transient
    var parentAdapterPosition: Int = 0

    @Transient
    var childAdapterPosition: Int = 0
}
