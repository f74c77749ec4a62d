package app.data.model.tests.student;

import app.ui.common.appSharability.data.AppSharingData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentTestStatsv2 {

    @SerializedName("shareabilityData")
    @Expose
    private AppSharingData shareabilityData;

    public AppSharingData getShareabilityData() {
        return shareabilityData;
    }
}
