/*
 * Gson model of the result of creating a conversation. Its data object holds the conversation id
 * and an isExisting value, reached through getConversationDetail.
 */
package app.data.model.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateConversationResponse {

    @SerializedName("data")
    @Expose
    private ConversationDetail conversationDetail;

    public ConversationDetail getConversationDetail() {
        return conversationDetail;
    }

    public static class ConversationDetail {

        @SerializedName("conversationId")
        @Expose
        private int conversationId;

        /**
         * Kept as the raw int sent in the JSON; this class does not turn it into a boolean.
         */
        @SerializedName("isExisting")
        @Expose
        private int isExisting;

        public int getConversationId() {
            return conversationId;
        }

        public int getIsExisting() {
            return isExisting;
        }
    }
}
