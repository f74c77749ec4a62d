/*
 * Gson wrapper whose data array parses into a list of BatchList, returned as parsed by getData.
 */
package app.data.model.batch.list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BatchListModel {

    @SerializedName("data")
    @Expose
    private ArrayList<BatchList> data;

    public ArrayList<BatchList> getData() {
        return data;
    }
}
