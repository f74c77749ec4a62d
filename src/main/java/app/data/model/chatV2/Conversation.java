/*
 * Gson-mapped summary of one conversation: its id, its type, its name, a mute flag and the last
 * message text. It appears in conversation lists and as the conversation block of a
 * message-history response.
 */
package app.data.model.chatV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Conversation {

    @SerializedName("conversationId")
    @Expose
    private int conversationId;

    @SerializedName("conversationType")
    @Expose
    private int conversationType;

    @SerializedName("conversationName")
    @Expose
    private String conversationName;

    /**
     * The mute state is an int, not a boolean, and a missing key reads as 0.
     */
    @SerializedName("isMute")
    @Expose
    private int isMute;

    @SerializedName("lastMessage")
    @Expose
    private String lastMessage;

    public String getLastMessage() {
        return lastMessage;
    }

    public int getConversationId() {
        return conversationId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public String getConversationName() {
        return conversationName;
    }

    public int getIsMute() {
        return isMute;
    }
}
