/*
 * Student login details: a student id and the linked parents as UserBaseModel entries, each with a
 * setter.
 */
package app.data.model.login_signup_otp;

import app.data.model.base.UserBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StudentLoginDetails extends UserLoginDetails {

    @SerializedName("studentId")
    @Expose
    private int studentId;

    /**
     * Has no initializer, unlike children in ParentLoginDetails, so a missing key leaves this
     * null.
     */
    @SerializedName("parents")
    @Expose
    private ArrayList<UserBaseModel> parents;

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public ArrayList<UserBaseModel> getParents() {
        return parents;
    }

    public void setParents(ArrayList<UserBaseModel> parents) {
        this.parents = parents;
    }
}
