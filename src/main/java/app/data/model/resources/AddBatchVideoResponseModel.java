/*
 * Reads a response whose "data" object carries sharing data under "shareabilityData". Callers
 * reach it through the two getters in turn.
 */
package app.data.model.resources;

import app.ui.common.appSharability.data.AppSharingData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddBatchVideoResponseModel {

    @SerializedName("data")
    @Expose
    private AddResourceResponseData addResourceResponseData;

    public AddResourceResponseData getAddResourceResponseData() {
        return addResourceResponseData;
    }

    /**
     * Static nested, so Gson can instantiate it directly. getShareabilityData returns null when
     * the key is missing.
     */
    public static class AddResourceResponseData {

        @SerializedName("shareabilityData")
        @Expose
        private AppSharingData shareabilityData;

        public AppSharingData getShareabilityData() {
            return shareabilityData;
        }
    }
}
