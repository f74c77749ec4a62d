/*
 * Gson-mapped list of conversations. The JSON "data" object binds to conversationResponse, whose
 * conversationList carries the Conversation entries.
 */
package app.data.model.chatV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConversationModelV2 {

    @SerializedName("data")
    @Expose
    private ConversationResponse conversationResponse;

    public ConversationResponse getConversationResponse() {
        return conversationResponse;
    }

    public static class ConversationResponse {

        @SerializedName("conversationList")
        @Expose
        private ArrayList<Conversation> conversationList;

        public ArrayList<Conversation> getConversationList() {
            return conversationList;
        }
    }
}
