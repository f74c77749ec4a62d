/*
 * Gson wrapper: nullable "data" holds a "course" CourseDetailModel that starts as an empty
 * instance rather than null.
 */
package app.data.model.videostore.course

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GetCourseDetailModel {
    @SerializedName("data")
    @Expose
    var courseData: CourseData? = null

    class CourseData {
        @SerializedName("course")
        @Expose
        var courseDetailModel: CourseDetailModel = CourseDetailModel()
    }
}
