/*
 * Gson model for a batch listing response. Its data object holds a batches array, and each entry
 * parses as BatchNew with an id, code, name, label description, student list and two student
 * counts. All fields are read through getters only, so this code never changes a parsed listing.
 */
package app.data.model.batchV2;

import app.data.model.base.StudentBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BatchesListingModel {

    @SerializedName("data")
    @Expose
    private TotalBatchesNew totalBatches;

    public TotalBatchesNew getTotalBatches() {
        return totalBatches;
    }

    public static class TotalBatchesNew {

        @SerializedName("batches")
        @Expose
        private ArrayList<BatchNew> batchList;

        public ArrayList<BatchNew> getBatchList() {
            return batchList;
        }
    }

    public static class BatchNew {

        /**
         * Takes the id from batchId or from id. If both keys appear, Gson keeps whichever it reads
         * last.
         */
        @SerializedName(value = "batchId", alternate = {"id"})
        @Expose
        private int batchId;

        @SerializedName("batchCode")
        @Expose
        private String batchCode;

        public int getBatchId() {
            return batchId;
        }

        public String getBatchCode() {
            return batchCode;
        }

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("labelDesc")
        @Expose
        private String labelDesc;

        @SerializedName("students")
        @Expose
        private ArrayList<StudentBaseModel> students;

        /**
         * A primitive int, so a missing count reads as 0, unlike requestedStudentsCount below.
         */
        @SerializedName("currentStudentsCount")
        @Expose
        private int currentStudentsCount;

        /**
         * Boxed so a missing count stays null and can be told apart from an explicit 0.
         */
        @SerializedName("requestedStudentsCount")
        @Expose
        private Integer requestedStudentsCount;

        public String getName() {
            return name;
        }

        public String getLabelDesc() {
            return labelDesc;
        }

        public ArrayList<StudentBaseModel> getStudents() {
            return students;
        }

        public int getCurrentStudentsCount() {
            return currentStudentsCount;
        }

        public Integer getRequestedStudentsCount() {
            return requestedStudentsCount;
        }
    }
}
