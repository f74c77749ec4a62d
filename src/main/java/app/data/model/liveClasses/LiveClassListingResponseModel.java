/*
 * Envelope for the live class listing. getData returns the LiveClassListingResponse parsed from
 * "data", or null if it is absent.
 */
package app.data.model.liveClasses;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveClassListingResponseModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private LiveClassListingResponse data;

    public LiveClassListingResponse getData() {
        return data;
    }
}
