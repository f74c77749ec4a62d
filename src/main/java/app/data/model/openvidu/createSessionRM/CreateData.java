/*
 * Holds the "data" of a create-session response. sessionId is an int, so a missing value reads as
 * 0, while title and streamKey stay null.
 */
package app.data.model.openvidu.createSessionRM;

import com.google.gson.annotations.SerializedName;

public class CreateData {

    @SerializedName("sessionId")
    private int sessionId;

    @SerializedName("streamKey")
    private String streamKey;

    @SerializedName("title")
    private String title;

    public int getSessionId() {
        return sessionId;
    }

    public String getStreamKey() {
        return streamKey;
    }

    public String getTitle() {
        return title;
    }
}
