/*
 * Gson base for responses that carry an optional errors list of ApiError.
 */
package app.coupon.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class BaseResponse {
    @Expose
    @SerializedName("errors")
    var errors: ArrayList<ApiError>? = null
}
