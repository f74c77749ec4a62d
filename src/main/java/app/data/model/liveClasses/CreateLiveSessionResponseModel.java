/*
 * Response to creating a live session. getData returns the LiveSession parsed from "data", or null
 * when it is absent.
 */
package app.data.model.liveClasses;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateLiveSessionResponseModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private LiveSession data;

    public LiveSession getData() {
        return data;
    }
}
