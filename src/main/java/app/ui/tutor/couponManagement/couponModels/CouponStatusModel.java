/*
 * Gson-bound status holding a text and an active flag.
 */
package app.ui.tutor.couponManagement.couponModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponStatusModel {

    @SerializedName("text")
    @Expose
    private String text;

    /**
     * A boxed Boolean that is null when the key is absent, so a caller that unboxes it must check
     * first.
     */
    @SerializedName("isActive")
    @Expose
    private Boolean isActive;

    public String getText() {
        return text;
    }

    public Boolean isActive() {
        return isActive;
    }
}
