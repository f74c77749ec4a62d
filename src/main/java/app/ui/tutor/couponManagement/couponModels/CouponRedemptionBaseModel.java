/*
 * Gson-bound response for a coupon's redemptions: errors plus a data object wrapping the "redeems"
 * list. Callers go through getData and then getRedeems, and either returns null when its key is
 * absent.
 */
package app.ui.tutor.couponManagement.couponModels;

import app.coupon.response.ApiError;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CouponRedemptionBaseModel {

    @SerializedName("errors")
    @Expose
    private ArrayList<ApiError> errors;

    @SerializedName("data")
    @Expose
    private RedemptionData data;

    public ArrayList<ApiError> getErrors() {
        return errors;
    }

    public RedemptionData getData() {
        return data;
    }

    public static class RedemptionData {

        @SerializedName("redeems")
        @Expose
        private ArrayList<CouponRedemptionModel> redeems;

        public ArrayList<CouponRedemptionModel> getRedeems() {
            return redeems;
        }
    }
}
