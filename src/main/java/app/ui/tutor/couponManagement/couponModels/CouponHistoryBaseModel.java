package app.ui.tutor.couponManagement.couponModels;

import app.coupon.response.ApiError;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CouponHistoryBaseModel {

    @SerializedName("errors")
    @Expose
    private ArrayList<ApiError> errors;

    public ArrayList<ApiError> getErrors() {
        return errors;
    }
}
