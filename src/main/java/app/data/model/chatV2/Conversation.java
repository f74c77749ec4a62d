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

    public int getConversationId() {
        return conversationId;
    }

    public int getConversationType() {
        return conversationType;
    }
}
