/*
 * Gson-bound key, label and value triple, all kept as the strings sent. A numeric value must be
 * parsed by the caller, and absent keys leave null.
 */
package app.ui.tutor.couponManagement.couponModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CouponCountModel {

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("label")
    @Expose
    private String label;

    @SerializedName("value")
    @Expose
    private String value;

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
