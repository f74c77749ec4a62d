/*
 * Gson model of a coupon's details as found under a response's data field. Several Kotlin names
 * differ from their JSON keys: couponCountList reads list and couponCode reads code. Status,
 * couponType and header are nested objects rather than plain strings.
 */
package app.coupon.response

import app.ui.tutor.couponManagement.couponModels.CouponCodeModel
import app.ui.tutor.couponManagement.couponModels.CouponCountModel
import app.ui.tutor.couponManagement.couponModels.CouponStatusModel
import app.ui.tutor.couponManagement.couponModels.CouponTypeModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CouponDetailsData {
    @Expose
    @SerializedName("list")
    var couponCountList: ArrayList<CouponCountModel>? = null

    @Expose
    @SerializedName("label")
    var label: String? = null

    @Expose
    @SerializedName("couponType")
    var couponType: CouponTypeModel? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("code")
    var couponCode: CouponCodeModel? = null

    @Expose
    @SerializedName("status")
    var status: CouponStatusModel? = null

    @Expose
    @SerializedName("startDateTime")
    var startDateTime: String? = null

    @Expose
    @SerializedName("endDateTime")
    var endDateTime: String? = null

    @Expose
    @SerializedName("header")
    var header: CouponHeader? = null

    @Expose
    @SerializedName("createdBy")
    var createdBy: String? = null

    @Expose
    @SerializedName("type")
    var type: String? = null

    /**
     * Starts at -1, which stays in place when the JSON has no amount key, so a missing amount
     * stays distinct from a real zero.
     */
    @Expose
    @SerializedName("amount")
    var amount: Float = -1f
}
