/*
 * Parent login details: a parent id and the children as StudentBaseModel entries, both with
 * setters.
 */
package app.data.model.login_signup_otp;

import app.data.model.base.StudentBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ParentLoginDetails extends UserLoginDetails {

    @SerializedName("parentId")
    @Expose
    private int parentId;

    /**
     * Starts as an empty list, and Gson builds through the implicit no-argument constructor, so it
     * stays empty when the key is absent. setChildren can still store null.
     */
    @SerializedName("children")
    @Expose
    private ArrayList<StudentBaseModel> children = new ArrayList<>();

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public ArrayList<StudentBaseModel> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<StudentBaseModel> children) {
        this.children = children;
    }
}
