/*
 * Gson-mapped response that holds a page of chat users under a "data" object, with a totalCount
 * and a recipientAllowed number. Callers reach the list through getData() and then getUsers().
 */
package app.data.model.chatV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChatUsersResponseModel {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("users")
        @Expose
        private ArrayList<ChatUser> users;

        /**
         * This is a primitive int, so a response that omits totalCount reads as 0 rather than
         * null.
         */
        @SerializedName("totalCount")
        @Expose
        private int totalCount;

        @SerializedName("recipientAllowed")
        @Expose
        private int recipientAllowed;

        public ArrayList<ChatUser> getUsers() {
            return users;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getRecipientAllowed() {
            return recipientAllowed;
        }
    }
}
