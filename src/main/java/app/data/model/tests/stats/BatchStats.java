/*
 * Holds the StudentStats list for a batch under the students key; it is null if that key is
 * absent.
 */
package app.data.model.tests.stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BatchStats {

    @SerializedName("students")
    @Expose
    private ArrayList<StudentStats> students;

    public ArrayList<StudentStats> getStudents() {
        return students;
    }
}
