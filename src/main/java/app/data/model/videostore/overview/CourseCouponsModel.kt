/*
 * Extends BaseResponse with a "data" object listing CouponsModel entries and a CouponLabel that
 * carries a code, link text, link colour and redeem id as strings.
 */
package app.data.model.videostore.overview

import app.coupon.response.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CourseCouponsModel : BaseResponse() {
    @SerializedName("data")
    @Expose
    var data: CouponsData? = null

    class CouponsData {
        /**
         * Each element is a CouponsModel, which wraps its coupon under a "coupon" key, so each
         * array item in the response is an object holding that key.
         */
        @SerializedName("coupons")
        @Expose
        var couponsList: ArrayList<CouponsModel>? = null

        @SerializedName("label")
        @Expose
        var label: CouponLabel? = null
    }

    class CouponLabel {
        @SerializedName("code")
        @Expose
        var code: String? = null

        @SerializedName("linkText")
        @Expose
        var linkText: String? = null

        @SerializedName("linkTextColor")
        @Expose
        var linkTextColor: String? = null

        @SerializedName("redeemId")
        @Expose
        var redeemId: String? = null
    }
}
