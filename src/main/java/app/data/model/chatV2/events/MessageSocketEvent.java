/*
 * Socket event that Gson fills with a type string and a list of message ids, so one event can
 * cover several messages. Absent keys leave the fields null.
 */
package app.data.model.chatV2.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageSocketEvent extends BaseSocketEvent {

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("messageIdList")
    @Expose
    private List<Integer> messageIdList;

    public String getType() {
        return type;
    }

    public List<Integer> getMessageIdList() {
        return messageIdList;
    }
}
