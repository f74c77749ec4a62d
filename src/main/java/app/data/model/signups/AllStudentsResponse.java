/*
 * Reads a response whose "data" object holds a "students" array of StudentBaseModel. Callers reach
 * it through getAllStudentsModel and then getStudentsList.
 */
package app.data.model.signups;

import app.data.model.base.StudentBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AllStudentsResponse {

    @SerializedName("data")
    @Expose
    private AllStudentsModel allStudentsModel;

    public AllStudentsModel getAllStudentsModel() {
        return allStudentsModel;
    }

    /**
     * Static nested, so Gson can create it. The list is null rather than empty when the key is
     * absent.
     */
    public static class AllStudentsModel {

        @SerializedName("students")
        @Expose
        private ArrayList<StudentBaseModel> studentsList;

        public ArrayList<StudentBaseModel> getStudentsList() {
            return studentsList;
        }
    }
}
