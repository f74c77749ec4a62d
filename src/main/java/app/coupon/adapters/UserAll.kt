/*
 * Holds the five display strings bound into each CouponOverviewAdapter row.
 */
package app.coupon.adapters

data class UserAll (
    val couponType: String,
    val couponName: String,
    val couponVaidity:String,
    val couponId:String,
    val couponAction:String
)
