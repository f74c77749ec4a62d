package app.data.model.tests.student;

import app.ui.common.appSharability.data.AppSharingData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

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
}
