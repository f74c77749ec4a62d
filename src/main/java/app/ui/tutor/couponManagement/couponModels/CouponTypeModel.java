/*
 * Gson-bound holder for one type text from the "text" key, null when that key is absent.
 */
package app.ui.tutor.couponManagement.couponModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponTypeModel {

    @SerializedName("text")
    @Expose
    private String text;

    public String getText() {
        return text;
    }
}
