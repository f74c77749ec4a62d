/*
 * Wraps a "data" array of StudentBatchTest, and getTestsList returns null if the key is absent.
 */
package app.data.model.student.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentBatchTestModel {

    @SerializedName("data")
    @Expose
    private ArrayList<StudentBatchTest> testsList;

    public ArrayList<StudentBatchTest> getTestsList() {
        return testsList;
    }
}
