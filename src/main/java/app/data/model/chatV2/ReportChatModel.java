/*
 * Gson-mapped report screen content: header text, header description and a list of ReportAbuseType
 * options. ReportConversationModel wraps it under "data".
 */
package app.data.model.chatV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReportChatModel {

    @SerializedName("headerText")
    @Expose
    private String headerText;

    @SerializedName("headerDescription")
    @Expose
    private String headerDescription;

    @SerializedName("options")
    @Expose
    private ArrayList<ReportAbuseType> options;

    public String getHeaderText() {
        return headerText;
    }

    public String getHeaderDescription() {
        return headerDescription;
    }

    public ArrayList<ReportAbuseType> getOptions() {
        return options;
    }
}
