/*
 * Extends the shared student fields with an attachment count. Here "attachments" is a plain int,
 * which reads as 0 when missing.
 */
package app.data.model.homework;

import app.data.model.base.StudentBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssignmentStudentInfoModel extends StudentBaseModel {

    @SerializedName("attachments")
    @Expose
    private int attachments;

    public int getAttachments() {
        return attachments;
    }
}
