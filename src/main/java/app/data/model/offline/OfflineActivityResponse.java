/*
 * BaseResponseModel plus a "data" array of OfflineActivity entries, each wrapping its ResData
 * under "outputData".
 */
package app.data.model.offline;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OfflineActivityResponse extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private ArrayList<OfflineActivity> data;

    public ArrayList<OfflineActivity> getData() {
        return data;
    }
}
