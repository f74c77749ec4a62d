/*
 * Gson model for a dashboard response: "data" holds batch, student and request counts plus a list
 * of batches, each with a name and its own student count.
 */
package app.data.model.tutordashboard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TutorDashboardModel {

    @SerializedName("data")
    @Expose
    var tutorDashboard: TutorDashboard? = null

    class TutorDashboard {
        /**
         * Int counts start at 0, so a missing key reads as zero rather than null; Gson replaces
         * the default only when the key is present.
         */
        @SerializedName("batchesCount")
        @Expose
        var batchesCount: Int = 0

        @SerializedName("studentsCount")
        @Expose
        var studentsCount: Int = 0

        @SerializedName("requestsCount")
        @Expose
        var requestsCount: Int = 0

        @SerializedName("batches")
        @Expose
        var batches: ArrayList<DashboardBatch>? = null
    }

    class DashboardBatch {
        @SerializedName("batchName")
        @Expose
        var batchName: String? = null

        @SerializedName("studentsCount")
        @Expose
        var studentsCount: Int = 0
    }
}
