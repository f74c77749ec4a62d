/*
 * Envelope whose "data" is an array of LiveSessionResponse, so it holds a list, which is null when
 * absent.
 */
package app.data.model.liveClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.data.model.base.BaseResponseModel;

public class LiveDataResponseModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private ArrayList<LiveSessionResponse> data;

    public ArrayList<LiveSessionResponse> getData() {
        return data;
    }
}
