/*
 * Holds a student's dashboard: overall counts, an average percentage and a list of batches, each
 * with its own tests count.
 */
package app.data.model.student.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentDashboard {

    @SerializedName("testsCount")
    @Expose
    private int testsCount;

    @SerializedName("attemptedCount")
    @Expose
    private int attemptedCount;

    /**
     * Received as a float from the JSON rather than computed here from the two counts.
     */
    @SerializedName("averagePercentage")
    @Expose
    private float averagePercentage;

    /**
     * Null when the key is absent. Each DashboardBatch is a static nested class that Gson fills
     * directly.
     */
    @SerializedName("batches")
    @Expose
    private ArrayList<DashboardBatch> batches;

    public int getTestsCount() {
        return testsCount;
    }

    public int getAttemptedCount() {
        return attemptedCount;
    }

    public float getAveragePercentage() {
        return averagePercentage;
    }

    public ArrayList<DashboardBatch> getBatches() {
        return batches;
    }

    public static class DashboardBatch {

        @SerializedName("batchCode")
        @Expose
        private String batchCode;

        @SerializedName("batchName")
        @Expose
        private String batchName;

        /**
         * Uses the same key as the outer testsCount but applies to one batch. Nothing here checks
         * that the batch counts add up to the total.
         */
        @SerializedName("testsCount")
        @Expose
        private int testsCount;

        public String getBatchCode() {
            return batchCode;
        }

        public String getBatchName() {
            return batchName;
        }

        public int getTestsCount() {
            return testsCount;
        }
    }
}
