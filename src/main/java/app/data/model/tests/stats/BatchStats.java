package app.data.model.tests.stats;

import app.data.model.base.StudentBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BatchStats {

    @SerializedName("students")
    @Expose
    private ArrayList<StudentBaseModel> students;

    public ArrayList<StudentBaseModel> getStudents() {
        return students;
    }
}
