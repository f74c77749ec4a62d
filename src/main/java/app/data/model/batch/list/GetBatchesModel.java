/*
 * Gson wrapper that maps a response's data array onto a list of BatchBaseModel, read through
 * getBatches.
 */
package app.data.model.batch.list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.data.model.base.BatchBaseModel;

public class GetBatchesModel {

    @SerializedName("data")
    @Expose
    private ArrayList<BatchBaseModel> batches;

    public ArrayList<BatchBaseModel> getBatches() {
        return batches;
    }
}
