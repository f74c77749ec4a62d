/*
 * Extends BaseResponseModel with a data object whose caretakers array parses into NameId entries.
 * getData and getCaretakers can each return null when that level is absent.
 */
package app.data.model.caretaker;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.data.model.base.BaseResponseModel;
import app.data.model.base.NameId;

public class GetCaretakersModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("caretakers")
        @Expose
        private ArrayList<NameId> caretakers;

        public ArrayList<NameId> getCaretakers() {
            return caretakers;
        }
    }
}
