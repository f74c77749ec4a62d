/*
 * Gson wrapper for an attendance response: the top-level data object holds an attendances array,
 * parsed into StudentAttendance items.
 */
package app.data.model.attendance;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentAttendanceModel {

    @SerializedName("data")
    @Expose
    private AttendanceData attendanceData;

    public AttendanceData getAttendanceData() {
        return attendanceData;
    }

    public static class AttendanceData {

        @SerializedName("attendances")
        @Expose
        private ArrayList<StudentAttendance> studentAttendances;

        /**
         * Returns the parsed list itself, or null when the response has no attendances key.
         */
        public ArrayList<StudentAttendance> getStudentAttendances() {
            return studentAttendances;
        }
    }
}
