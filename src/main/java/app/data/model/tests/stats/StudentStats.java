/*
 * Adds to StudentBaseModel one student's scored and maximum marks and a per-section TestSections
 * list. The marks are boxed Doubles, so an absent score stays null and is not confused with a real
 * 0.
 */
package app.data.model.tests.stats;

import app.data.model.base.StudentBaseModel;
import app.data.model.tests.TestSections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentStats extends StudentBaseModel {

    @SerializedName("scoredMarks")
    @Expose
    private Double scoredMarks;

    @SerializedName("maxMarks")
    @Expose
    private Double maxMarks;

    public Double getScoredMarks() {
        return scoredMarks;
    }

    public Double getMaxMarks() {
        return maxMarks;
    }

    @SerializedName("sections")
    @Expose
    private ArrayList<TestSections> sections;

    public ArrayList<TestSections> getSections() {
        return sections;
    }
}
