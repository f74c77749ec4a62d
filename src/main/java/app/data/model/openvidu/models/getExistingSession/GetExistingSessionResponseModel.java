/*
 * BaseResponseModel plus "data" parsed as ExistingData, which lives in the
 * openvidu.getExistingSession package rather than next to this class. It is null when absent.
 */
package app.data.model.openvidu.models.getExistingSession;

import app.data.model.base.BaseResponseModel;
import app.data.model.openvidu.getExistingSession.ExistingData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetExistingSessionResponseModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private ExistingData existingData;

    public ExistingData getExistingData() {
        return existingData;
    }
}
