/*
 * Envelope mapping the JSON data key to a BatchStats field.
 */
package app.data.model.tests.stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BatchStatsModel {

    @SerializedName("data")
    @Expose
    private BatchStats batchStats;

    public BatchStats getBatchStats() {
        return batchStats;
    }
}
