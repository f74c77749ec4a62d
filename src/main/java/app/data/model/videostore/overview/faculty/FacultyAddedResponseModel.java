/*
 * Gson model whose "data" object holds the "invalidContacts" array as StudentBaseModel entries.
 * Either getter returns null when its key is missing, and the list getter hands back the parsed
 * list itself, so changes made by callers alter this model.
 */
package app.data.model.videostore.overview.faculty;

import app.data.model.base.StudentBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FacultyAddedResponseModel {

    @SerializedName("data")
    @Expose
    private FacultyAddedDataModel facultyAddedDataModel;

    public FacultyAddedDataModel getFacultyAddedDataModel() {
        return facultyAddedDataModel;
    }

    public static class FacultyAddedDataModel {

        @SerializedName("invalidContacts")
        @Expose
        private ArrayList<StudentBaseModel> invalidContactsList;

        public ArrayList<StudentBaseModel> getInvalidContactsList() {
            return invalidContactsList;
        }
    }
}
