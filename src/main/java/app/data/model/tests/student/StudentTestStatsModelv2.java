/*
 * Envelope mapping the JSON data key to StudentTestStatsv2; getStudentTestStats returns null if it
 * is absent.
 */
package app.data.model.tests.student;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentTestStatsModelv2 {

    @SerializedName("data")
    @Expose
    private StudentTestStatsv2 studentTestStats;

    public StudentTestStatsv2 getStudentTestStats() {
        return studentTestStats;
    }
}
