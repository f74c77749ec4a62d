/*
 * Socket event that Gson fills with a conversation id and a user name. A missing id reads as 0 and
 * a missing name as null.
 */
package app.data.model.chatV2.events;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TypingSocketEvent extends BaseSocketEvent {

    @SerializedName("conversationId")
    @Expose
    private int conversationId;

    @SerializedName("userName")
    @Expose
    private String userName;

    public int getConversationId() {
        return conversationId;
    }

    public String getUserName() {
        return userName;
    }
}
