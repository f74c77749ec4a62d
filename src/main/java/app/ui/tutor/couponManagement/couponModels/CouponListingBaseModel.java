/*
 * Gson-bound response for a coupon list: errors plus a list of nested listing rows. Each row
 * carries a code, name, discount type, amount, end time and active flag, and exposes only getters
 * after parsing.
 */
package app.ui.tutor.couponManagement.couponModels;

import app.coupon.response.ApiError;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CouponListingBaseModel {

    @SerializedName("errors")
    @Expose
    private ArrayList<ApiError> errors;

    @SerializedName("data")
    @Expose
    private ArrayList<CouponListingModel> data;

    public ArrayList<ApiError> getErrors() {
        return errors;
    }

    public ArrayList<CouponListingModel> getData() {
        return data;
    }

    public static class CouponListingModel {

        @SerializedName("code")
        @Expose
        private String code;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("discountType")
        @Expose
        private String discountType;

        /**
         * A primitive, so a row without "amount" reads 0.0 rather than null, and a real zero
         * cannot be told apart from a missing value.
         */
        @SerializedName("amount")
        @Expose
        private double amount;

        @SerializedName("endDateTime")
        @Expose
        private String endDateTime;

        /**
         * Also primitive, so a missing "isActive" reads as false. The getter keeps the JSON name,
         * isActive().
         */
        @SerializedName("isActive")
        @Expose
        private boolean isActive;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getDiscountType() {
            return discountType;
        }

        public double getAmount() {
            return amount;
        }

        public String getEndDateTime() {
            return endDateTime;
        }

        public boolean isActive() {
            return isActive;
        }
    }
}
