/*
 * Socket event that Gson fills with a type string and a context string. Both are null if the
 * payload lacks them.
 */
package app.data.model.chatV2.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GlobalSocketEvent extends BaseSocketEvent {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("context")
    @Expose
    private String context;

    public String getType() {
        return type;
    }

    public String getContext() {
        return context;
    }
}
