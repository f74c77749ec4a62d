/*
 * Gson-mapped message-history response. Under "data" it holds the message list, an
 * orgCustomMessagesCount number and the Conversation the messages belong to, so one call returns
 * both the messages and the conversation details.
 */
package app.data.model.chatV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConversationMessagesResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * This is null when the response omits the key, so check it before iterating.
         */
        @SerializedName("messages")
        @Expose
        private ArrayList<MessageV2> messages;

        @SerializedName("orgCustomMessagesCount")
        @Expose
        private int orgCustomMessagesCount;

        @SerializedName("conversation")
        @Expose
        private Conversation conversation;

        public ArrayList<MessageV2> getMessages() {
            return messages;
        }

        public int getOrgCustomMessagesCount() {
            return orgCustomMessagesCount;
        }

        public Conversation getConversation() {
            return conversation;
        }
    }
}
