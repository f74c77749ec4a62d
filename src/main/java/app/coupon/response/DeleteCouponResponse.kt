/*
 * Response whose data holds a DeleteCouponData, alongside the inherited errors list.
 */
package app.coupon.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DeleteCouponResponse : BaseResponse() {
    @Expose
    @SerializedName("data")
    var data: DeleteCouponData? = null
}
