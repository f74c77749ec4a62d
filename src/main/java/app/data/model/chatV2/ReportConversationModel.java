/*
 * Gson envelope that binds the response's "data" object to a ReportChatModel.
 */
package app.data.model.chatV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportConversationModel {

    @SerializedName("data")
    @Expose
    private ReportChatModel data;

    public ReportChatModel getData() {
        return data;
    }
}
