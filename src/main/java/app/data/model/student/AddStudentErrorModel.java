/*
 * Reads the "error" object of a response, which splits rejected students into duplicates and
 * invalid contacts, each a StudentBaseModel list.
 */
package app.data.model.student;

import app.data.model.base.StudentBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddStudentErrorModel {

    @SerializedName("error")
    @Expose
    private AddStudentError addStudentError;

    public AddStudentError getAddStudentError() {
        return addStudentError;
    }

    /**
     * Static nested, so Gson can create it. Each list is independent and stays null rather than
     * empty when its key is missing.
     */
    public static class AddStudentError {

        @SerializedName("duplicateStudents")
        @Expose
        private ArrayList<StudentBaseModel> duplicateStudents;

        @SerializedName("invalidContacts")
        @Expose
        private ArrayList<StudentBaseModel> invalidContacts;

        public ArrayList<StudentBaseModel> getDuplicateStudents() {
            return duplicateStudents;
        }

        public ArrayList<StudentBaseModel> getInvalidContacts() {
            return invalidContacts;
        }
    }
}
