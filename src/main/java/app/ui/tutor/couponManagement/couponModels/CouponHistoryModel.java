/*
 * Gson-bound history entry whose title, text, colour and update time are all raw strings. Nothing
 * here parses the colour or the timestamp, so any conversion falls to the code that shows them.
 */
package app.ui.tutor.couponManagement.couponModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponHistoryModel {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("color")
    @Expose
    private String color;

    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
