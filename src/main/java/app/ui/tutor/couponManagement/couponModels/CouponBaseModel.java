/*
 * Gson-bound response with an error list and a data block. The coupon is kept as a raw
 * JsonElement, so a coupon that is not a JSON object still parses instead of failing.
 */
package app.ui.tutor.couponManagement.couponModels;

import app.coupon.response.ApiError;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CouponBaseModel {

    @SerializedName("errors")
    @Expose
    private ArrayList<ApiError> errors;

    @SerializedName("data")
    @Expose
    private Data data;

    public ArrayList<ApiError> getErrors() {
        return errors;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        /** The coupon found or saved; a look-up that finds none answers an empty list. */
        @SerializedName("coupon")
        @Expose
        private JsonElement coupon;

        /**
         * True only for a JSON object. Null, an array or a primitive all give false; for example,
         * {"coupon":[]} gives false.
         */
        public boolean hasCoupon() {
            return coupon != null && coupon.isJsonObject();
        }

        /**
         * Returns null whenever hasCoupon is false, so callers must check before reading fields.
         */
        public JsonObject getCoupon() {
            return hasCoupon() ? coupon.getAsJsonObject() : null;
        }
    }
}
