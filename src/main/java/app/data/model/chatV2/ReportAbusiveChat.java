/*
 * Report for one conversation, holding its id, the selected report type ids and a reason. The
 * fields are set only in the constructor and have no getters, so Gson reads them out under the
 * shown keys.
 */
package app.data.model.chatV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReportAbusiveChat {

    @SerializedName("conversationId")
    @Expose
    private int conversationId;

    @SerializedName("reportTypeIds")
    @Expose
    private ArrayList<Integer> reportTypeIds;

    @SerializedName("reason")
    @Expose
    private String reason;

    public ReportAbusiveChat(int conversationId, ArrayList<Integer> reportTypeIds, String reason) {
        this.conversationId = conversationId;
        this.reportTypeIds = reportTypeIds;
        this.reason = reason;
    }
}
