/*
 * Reply to a viewing activity update. "data" becomes UpdatedResponse, and its "updatedData"
 * becomes UpdatedResponseData, so callers chain two getters and check each step for null.
 */
package app.data.model.jwplayer;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriberUpdateResponse extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private UpdatedResponse updatedResponse;

    public UpdatedResponse getUpdatedResponse() {
        return updatedResponse;
    }

    public static class UpdatedResponse {

        @SerializedName("updatedData")
        @Expose
        private UpdatedResponseData updatedResponseData;

        public UpdatedResponseData getUpdatedResponseData() {
            return updatedResponseData;
        }
    }
}
