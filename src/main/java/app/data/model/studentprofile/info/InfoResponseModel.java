/*
 * Envelope for data.responseData, the list of InfoAdapterModel sections. Either level is null if
 * its key is missing, so check the list before use.
 */
package app.data.model.studentprofile.info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InfoResponseModel {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("responseData")
        @Expose
        private ArrayList<InfoAdapterModel> responseData;

        public ArrayList<InfoAdapterModel> getResponseData() {
            return responseData;
        }
    }
}
