/*
 * Has the same three keys as CreateData, declared in a different order and marked @Expose; Gson
 * matches by name, so the order has no effect. sessionId is an int and reads 0 when absent.
 */
package app.data.model.openvidu.getExistingSession;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExistingData {

    @SerializedName("sessionId")
    @Expose
    private int sessionId;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("streamKey")
    @Expose
    private String streamKey;

    public int getSessionId() {
        return sessionId;
    }

    public String getTitle() {
        return title;
    }

    public String getStreamKey() {
        return streamKey;
    }
}
