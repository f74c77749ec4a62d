/*
 * Response whose "data" is one LiveSessionResponse with a title and expected figures. getData
 * returns null when data is missing.
 */
package app.data.model.liveClasses;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetLiveSessionDetailsResponse extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private LiveSessionResponse data;

    public LiveSessionResponse getData() {
        return data;
    }
}
