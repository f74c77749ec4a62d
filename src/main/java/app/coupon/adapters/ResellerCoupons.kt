/*
 * Holds one reseller coupon's name and id for ResellerCouponAdapter rows.
 */
package app.coupon.adapters

data class ResellerCoupons (
    val couponName: String,
    val couponId:String
)
