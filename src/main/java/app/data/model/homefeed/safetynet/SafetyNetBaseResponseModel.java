/*
 * Holds the SafetyNetResponse found under "data". Gson fills the private field by reflection, and
 * only a getter exposes it.
 */
package app.data.model.homefeed.safetynet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SafetyNetBaseResponseModel {

    @SerializedName("data")
    @Expose
    private SafetyNetResponse data;

    public SafetyNetResponse getData() {
        return data;
    }
}
