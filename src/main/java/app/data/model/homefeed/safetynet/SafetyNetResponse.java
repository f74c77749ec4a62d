/*
 * Holds the "apiKey" and "nonce" strings read from JSON. Gson sets the private fields by
 * reflection, there are no setters, and each getter returns null if its key was absent.
 */
package app.data.model.homefeed.safetynet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SafetyNetResponse {

    @SerializedName("apiKey")
    @Expose
    private String apiKey;

    @SerializedName("nonce")
    @Expose
    private String nonce;

    public String getApiKey() {
        return apiKey;
    }

    public String getNonce() {
        return nonce;
    }
}
