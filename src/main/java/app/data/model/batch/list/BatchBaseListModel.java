/*
 * Gson model whose data key is a plain array of BatchBaseModel entries, with no status or message
 * fields.
 */
package app.data.model.batch.list;

import app.data.model.base.BatchBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BatchBaseListModel {

    @SerializedName("data")
    @Expose
    private ArrayList<BatchBaseModel> data;

    public ArrayList<BatchBaseModel> getData() {
        return data;
    }
}
