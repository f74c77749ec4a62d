/*
 * Response envelope for the student list of a homework. getData returns the
 * AssignmentStudentDetailsModel parsed from "data", or null.
 */
package app.data.model.homework;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssignmentStudentModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private AssignmentStudentDetailsModel data;

    public AssignmentStudentDetailsModel getData() {
        return data;
    }
}
