/*
 * Response envelope whose "data" is a single AssignmentStudentDetail. getData returns null when
 * the server sends no data.
 */
package app.data.model.homework;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssignmentStudentDetailModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private AssignmentStudentDetail data;

    public AssignmentStudentDetail getData() {
        return data;
    }
}
