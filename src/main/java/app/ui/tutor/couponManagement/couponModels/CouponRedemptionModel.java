/*
 * Gson-bound single redemption with the discounted amount, the redemption time as a string, the
 * redeeming user and the courses covered.
 */
package app.ui.tutor.couponManagement.couponModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CouponRedemptionModel {

    /**
     * A Float wrapper, so an absent amount stays null and unboxing it would throw.
     */
    @SerializedName("discountedAmount")
    @Expose
    private Float discountedAmount;

    @SerializedName("redeemedAt")
    @Expose
    private String redeemedAt;

    @SerializedName("user")
    @Expose
    private UsersModel user;

    /**
     * The JSON key "courses" fills the field named courseAttributes, so renaming the field leaves
     * the mapping intact.
     */
    @SerializedName("courses")
    @Expose
    private ArrayList<CourseAttributesModel> courseAttributes;

    public Float getDiscountedAmount() {
        return discountedAmount;
    }

    public String getRedeemedAt() {
        return redeemedAt;
    }

    public UsersModel getUser() {
        return user;
    }

    public ArrayList<CourseAttributesModel> getCourseAttributes() {
        return courseAttributes;
    }
}
