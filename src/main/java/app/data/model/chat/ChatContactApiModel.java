/*
 * Gson wrapper that maps the data array of a contacts response onto a list of ChatContact.
 */
package app.data.model.chat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ChatContactApiModel {

    @SerializedName("data")
    @Expose
    private ArrayList<ChatContact> contacts;

    public ArrayList<ChatContact> getContacts() {
        return contacts;
    }
}
