/*
 * Gson model of a batch timing response. Its data object holds two student counts, a list of
 * selected date strings and a list of Timing entries. All are read-only after parsing.
 */
package app.data.model.batch.batchtiming;

import app.data.model.batch.overview.Timing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BatchTimingModel {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Boxed, so a missing key gives null rather than 0; unboxing it into an int would throw a
         * NullPointerException.
         */
        @SerializedName("totalStudentCount")
        @Expose
        private Integer totalStudentCount;

        @SerializedName("totalStudentInBatch")
        @Expose
        private Integer totalStudentInBatch;

        /**
         * Dates stay as raw strings; nothing here parses them.
         */
        @SerializedName("selectedDates")
        @Expose
        private ArrayList<String> selectedDates;

        @SerializedName("timings")
        @Expose
        private ArrayList<Timing> timings;

        public Integer getTotalStudentCount() {
            return totalStudentCount;
        }

        public Integer getTotalStudentInBatch() {
            return totalStudentInBatch;
        }

        public ArrayList<String> getSelectedDates() {
            return selectedDates;
        }

        public ArrayList<Timing> getTimings() {
            return timings;
        }
    }
}
