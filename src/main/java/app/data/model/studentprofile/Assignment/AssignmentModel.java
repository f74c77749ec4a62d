/*
 * Holds one assignment row as Gson parses it: topic, tutor, submission date, status text with a
 * colour string, and a DeeplinkModel.
 */
package app.data.model.studentprofile.Assignment;

import app.data.model.common.deeplink.DeeplinkModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssignmentModel {

    @SerializedName("topic")
    @Expose
    private String topic;

    @SerializedName("tutorName")
    @Expose
    private String tutorName;

    @SerializedName("submissionDate")
    @Expose
    private String submissionDate;

    /**
     * Status and its colour are separate raw strings, and neither is parsed or checked against the
     * other here.
     */
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("statusColor")
    @Expose
    private String statusColor;

    /**
     * A nested object that is null when the key is absent.
     */
    @SerializedName("deeplink")
    @Expose
    private DeeplinkModel deeplink;

    public String getTopic() {
        return topic;
    }

    public String getTutorName() {
        return tutorName;
    }

    public String getSubmissionDate() {
        return submissionDate;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public DeeplinkModel getDeeplink() {
        return deeplink;
    }
}
