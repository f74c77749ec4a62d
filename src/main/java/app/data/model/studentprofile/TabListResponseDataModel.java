/*
 * Generic envelope for data.responseData as a list of T. Gson builds T elements only when it is
 * given the full parameterized type, for example through a TypeToken; otherwise the elements come
 * back as maps.
 */
package app.data.model.studentprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TabListResponseDataModel<T> {

    @SerializedName("data")
    @Expose
    private Data<T> data;

    public Data<T> getData() {
        return data;
    }

    public static class Data<T> {

        @SerializedName("responseData")
        @Expose
        private ArrayList<T> responseData;

        public ArrayList<T> getResponseData() {
            return responseData;
        }
    }
}
