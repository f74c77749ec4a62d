/*
 * Reply when a live session ends. "data" becomes ResponseData, which holds the AppSharingData for
 * a sharing dialog under "shareabilityDialog".
 */
package app.data.model.liveClasses;

import app.data.model.base.BaseResponseModel;
import app.ui.common.appSharability.data.AppSharingData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionEndResponseModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private ResponseData responseData;

    public ResponseData getResponseData() {
        return responseData;
    }

    /**
     * Reaching the dialog takes two null checks: one for ResponseData and one for the dialog
     * itself.
     */
    public static class ResponseData {

        @SerializedName("shareabilityDialog")
        @Expose
        private AppSharingData shareabilityDialog;

        public AppSharingData getShareabilityDialog() {
            return shareabilityDialog;
        }
    }
}
