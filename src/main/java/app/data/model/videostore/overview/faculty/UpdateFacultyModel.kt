/*
 * Holds an id and an integer active value that Gson maps to or from JSON; both start at 0.
 */
package app.data.model.videostore.overview.faculty

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UpdateFacultyModel {
    @SerializedName("id")
    @Expose
    var id: Int = 0

    @SerializedName("active")
    @Expose
    var active: Int = 0
}
