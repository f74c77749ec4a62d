/*
 * Wraps StudentDashboard under the "data" key, and getStudentDashboard returns null when that key
 * is missing.
 */
package app.data.model.student.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentDashboardModel {

    @SerializedName("data")
    @Expose
    private StudentDashboard studentDashboard;

    public StudentDashboard getStudentDashboard() {
        return studentDashboard;
    }
}
