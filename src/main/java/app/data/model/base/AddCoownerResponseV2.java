/*
 * Response that adds a data object to the inherited status and message. Its coownersDataAddedNow
 * key is parsed as a single NameId, not a list.
 */
package app.data.model.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddCoownerResponseV2 extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("coownersDataAddedNow")
        @Expose
        private NameId coownersDataAddedNow;

        public NameId getCoownersDataAddedNow() {
            return coownersDataAddedNow;
        }
    }
}
