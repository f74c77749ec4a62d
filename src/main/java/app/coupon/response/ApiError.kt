/*
 * Gson model of one API error, holding its message text.
 */
package app.coupon.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApiError {
    @Expose
    @SerializedName("message")
    var message: String? = null
}
