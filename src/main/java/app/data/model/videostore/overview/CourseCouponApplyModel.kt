/*
 * Extends BaseResponse with a nullable "data" object whose only field is a string id.
 */
package app.data.model.videostore.overview

import app.coupon.response.BaseResponse
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CourseCouponApplyModel : BaseResponse() {
    @SerializedName("data")
    @Expose
    var data: CouponApplyData? = null

    class CouponApplyData {
        @SerializedName("id")
        @Expose
        var id: String? = null
    }
}
