/*
 * Envelope for performance data, where data.responseData is a list of StudentBatchTest.
 */
package app.data.model.studentprofile.performance;

import app.data.model.student.dashboard.StudentBatchTest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PerformanceResponseModel {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * The field name differs from the JSON key; Gson reads "responseData" into performanceData
         * because of the annotation.
         */
        @SerializedName("responseData")
        @Expose
        private ArrayList<StudentBatchTest> performanceData;

        public ArrayList<StudentBatchTest> getPerformanceData() {
            return performanceData;
        }
    }
}
