/*
 * Two-level Gson wrapper: the data object holds a batches array of BatchList, reached through
 * getTotalBatches and then getBatchesList.
 */
package app.data.model.batch.list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TotalBatchesModel {

    @SerializedName("data")
    @Expose
    private TotalBatches totalBatches;

    public TotalBatches getTotalBatches() {
        return totalBatches;
    }

    /**
     * Either level is null when its key is absent, so callers check both before iterating.
     */
    public static class TotalBatches {

        @SerializedName("batches")
        @Expose
        private ArrayList<BatchList> batchesList;

        public ArrayList<BatchList> getBatchesList() {
            return batchesList;
        }
    }
}
