/*
 * BaseResponseModel plus the "data" object parsed as CreateData, returned by getCreateData and
 * null when absent.
 */
package app.data.model.openvidu.createSessionRM;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateOVLiveSessionResponseModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private CreateData createData;

    public CreateData getCreateData() {
        return createData;
    }
}
