/*
 * Wraps one entry whose ResData sits under "outputData"; null when that key is absent.
 */
package app.data.model.offline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfflineActivity {

    @SerializedName("outputData")
    @Expose
    private ResData outputData;

    public ResData getOutputData() {
        return outputData;
    }
}
