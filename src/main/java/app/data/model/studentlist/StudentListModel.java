/*
 * Reads a student list nested under "data", together with an active-students count sent separately
 * from the list.
 */
package app.data.model.studentlist;

import app.data.model.base.StudentBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentListModel {

    @SerializedName("data")
    @Expose
    private StudentList studentsList;

    public StudentList getStudentsList() {
        return studentsList;
    }

    public static class StudentList {

        @SerializedName("students")
        @Expose
        private ArrayList<StudentBaseModel> students;

        /**
         * Parsed rather than counted from students, so it can differ from the list's size. It is 0
         * when the key is absent.
         */
        @SerializedName("activeStudentsCount")
        @Expose
        private int activeStudentsCount;

        public ArrayList<StudentBaseModel> getStudents() {
            return students;
        }

        public int getActiveStudentsCount() {
            return activeStudentsCount;
        }
    }
}
