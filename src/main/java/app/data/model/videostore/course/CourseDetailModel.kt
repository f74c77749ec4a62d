/*
 * Gson model for course details: a name, a Long price and a list of batches, each naming its
 * course, subject and tutor, with resource counts.
 */
package app.data.model.videostore.course

import app.data.model.base.NameId
import app.data.model.videostore.content.ContentBaseModel.ContentFolderResourceModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CourseDetailModel {
    @SerializedName("name")
    @Expose
    var name: String? = null

    /**
     * Long here, unlike the Float price in CourseBaseModel, so this model cannot hold fractional
     * amounts.
     */
    @SerializedName("price")
    @Expose
    var price: Long = 0

    /**
     * Starts as an empty list, so a response without "batches" still yields a list; an explicit
     * JSON null replaces it.
     */
    @SerializedName("batches")
    @Expose
    var batches: ArrayList<CourseDetailBatchModel> = ArrayList()

    class CourseDetailBatchModel {
        @SerializedName("name")
        @Expose
        var name: String? = null

        @SerializedName("course")
        @Expose
        var course: String? = null

        @SerializedName("subject")
        @Expose
        var subject: String? = null

        @SerializedName("tutor")
        @Expose
        var tutor: NameId? = null

        @SerializedName("resources")
        @Expose
        var resources: ContentFolderResourceModel? = null
    }
}
