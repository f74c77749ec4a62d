/*
 * Response envelope mapping "data" to LiveClassInfoDataModel. The getter returns null when the
 * server sends no data.
 */
package app.data.model.liveClasses;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveClassInfoResponseModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private LiveClassInfoDataModel liveClassInfoDataModel;

    public LiveClassInfoDataModel getLiveClassInfoDataModel() {
        return liveClassInfoDataModel;
    }
}
