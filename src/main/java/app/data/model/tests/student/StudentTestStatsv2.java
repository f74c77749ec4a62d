/*
 * One student's result for a test: scored and maximum marks, rank, totalStudents, accuracy, a
 * per-section TestSections list and an AppSharingData block. Every number is boxed, so each one
 * may be null when its key is missing and must be checked before unboxing.
 */
package app.data.model.tests.student;

import app.ui.common.appSharability.data.AppSharingData;
import app.data.model.tests.TestSections;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentTestStatsv2 {

    @SerializedName("shareabilityData")
    @Expose
    private AppSharingData shareabilityData;

    @SerializedName("scoredMarks")
    @Expose
    private Double scoredMarks;

    @SerializedName("maxMarks")
    @Expose
    private Double maxMarks;

    @SerializedName("rank")
    @Expose
    private Integer rank;

    @SerializedName("totalStudents")
    @Expose
    private Integer totalStudents;

    /**
     * Kept as sent; nothing here derives it from scoredMarks and maxMarks, so it need not equal
     * their ratio.
     */
    @SerializedName("accuracy")
    @Expose
    private Double accuracy;

    public AppSharingData getShareabilityData() {
        return shareabilityData;
    }

    public Double getScoredMarks() {
        return scoredMarks;
    }

    public Double getMaxMarks() {
        return maxMarks;
    }

    public Integer getRank() {
        return rank;
    }

    public Integer getTotalStudents() {
        return totalStudents;
    }

    public Double getAccuracy() {
        return accuracy;
    }

    @SerializedName("sections")
    @Expose
    private ArrayList<TestSections> sections;

    public ArrayList<TestSections> getSections() {
        return sections;
    }
}
