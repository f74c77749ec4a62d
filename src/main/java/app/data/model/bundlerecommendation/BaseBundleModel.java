/*
 * Extends the coupon BaseResponse with a data field holding the bundle recommendation Data.
 */
package app.data.model.bundlerecommendation;

import app.coupon.response.BaseResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseBundleModel extends BaseResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }
}
