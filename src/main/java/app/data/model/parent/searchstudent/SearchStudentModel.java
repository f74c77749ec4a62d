/*
 * BaseResponseModel whose "data" array is read as StudentBaseModel entries into studentsList, so
 * the Java name differs from the JSON key. The list is null when absent.
 */
package app.data.model.parent.searchstudent;

import app.data.model.base.BaseResponseModel;
import app.data.model.base.StudentBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchStudentModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private ArrayList<StudentBaseModel> studentsList;

    public ArrayList<StudentBaseModel> getStudentsList() {
        return studentsList;
    }
}
