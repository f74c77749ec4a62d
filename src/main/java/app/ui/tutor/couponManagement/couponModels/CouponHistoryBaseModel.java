/*
 * Gson-bound response pairing an error list with a list of history entries under "data". Either
 * list is null when its key is missing, so callers check both before iterating.
 */
package app.ui.tutor.couponManagement.couponModels;

import app.coupon.response.ApiError;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CouponHistoryBaseModel {

    @SerializedName("errors")
    @Expose
    private ArrayList<ApiError> errors;

    @SerializedName("data")
    @Expose
    private ArrayList<CouponHistoryModel> data;

    public ArrayList<ApiError> getErrors() {
        return errors;
    }

    public ArrayList<CouponHistoryModel> getData() {
        return data;
    }
}
