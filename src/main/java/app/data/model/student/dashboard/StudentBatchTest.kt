package app.data.model.student.dashboard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StudentBatchTest {
    @Expose
    @SerializedName("testName")
    var testName: String? = null

    @Expose
    @SerializedName("tutorName")
    var tutorName: String? = null

    @Expose
    @SerializedName("courseName")
    var courseName: String? = null

    @Expose
    @SerializedName("batchName")
    var batchName: String? = null

    @Expose
    @SerializedName("testType")
    var testType: Int = 0

    @Expose
    @SerializedName("onlineTestType")
    var onlineTestType: Int = 0

    @Expose
    @SerializedName("startTime")
    var startTime: String? = null

    @Expose
    @SerializedName("endTime")
    var endTime: String? = null

    @Expose
    @SerializedName("scoredMarks")
    var scoredMarks: Float? = null

    @Expose
    @SerializedName("maxMarks")
    var maxMarks: Float = 0f

    @Expose
    @SerializedName("solutionUrl")
    var solutionUrl: String? = null
}
