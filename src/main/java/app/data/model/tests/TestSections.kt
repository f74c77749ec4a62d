/*
 * One section's name with its maximum and scored marks, all nullable, so a missing key stays null
 * instead of 0.
 */
package app.data.model.tests

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TestSections {
    @Expose
    @SerializedName("sectionName")
    var sectionName: String? = null

    @Expose
    @SerializedName("maxMarks")
    var maxMarks: Double? = null

    @Expose
    @SerializedName("scoredMarks")
    var scoredMarks: Double? = null
}
