/*
 * Mutable coupon settings in which every property is nullable and defaults to null, so a caller
 * fills only what it has. Course and user filters are kept as raw Gson JsonArrays.
 */
package app.data.model.coupon

import com.google.gson.JsonArray

class CouponCreateModel {
    var name: String? = null
    var code: String? = null
    var startDateTime: String? = null
    var endDateTime: String? = null
    var amount: Float? = null
    var maxAmount: Float? = null
    var minimumCartValueAllowed: Float? = null
    var couponType: String? = null
    var discountType: String? = null
    var creditMode: String? = null
    var totalLimit: Int? = null
    var userLimit: Int? = null
    var isApplicableToAllCourses: Boolean? = null
    var isApplicableToAllStudents: Boolean? = null
    var isVisible: Boolean? = null
    var isActive: Boolean? = null
    var appliedFiltersCourses: JsonArray? = null
    var appliedFiltersUsers: JsonArray? = null
}
