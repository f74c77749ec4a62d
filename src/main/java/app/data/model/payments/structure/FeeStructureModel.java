/*
 * Wraps a response whose "data" array parses into a list of FeeStructure. The list stays null
 * rather than empty when the key is absent.
 */
package app.data.model.payments.structure;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeeStructureModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private ArrayList<FeeStructure> structures;

    public ArrayList<FeeStructure> getStructures() {
        return structures;
    }
}
