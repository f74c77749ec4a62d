/*
 * One student's submission for a homework as Gson reads it: the id, the name, a status string, the
 * written text and a list of attachment strings. AssignmentStudentDetailModel returns it as its
 * data.
 */
package app.data.model.homework;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssignmentStudentDetail {

    /**
     * A primitive int, so a missing key reads as 0.
     */
    @SerializedName("studentId")
    @Expose
    private int studentId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("attachments")
    @Expose
    private ArrayList<String> attachments;

    public int getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public ArrayList<String> getAttachments() {
        return attachments;
    }
}
