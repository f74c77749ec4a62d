/*
 * Holds the "students" array as AssignmentStudentInfoModel entries, or null if absent.
 * AssignmentStudentModel exposes it through getData.
 */
package app.data.model.homework;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssignmentStudentDetailsModel {

    @SerializedName("students")
    @Expose
    private ArrayList<AssignmentStudentInfoModel> students;

    public ArrayList<AssignmentStudentInfoModel> getStudents() {
        return students;
    }
}
