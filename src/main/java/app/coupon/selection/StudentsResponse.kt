/*
 * Gson response wrapper adding a nullable data payload to BaseResponse.
 */
package app.coupon.selection

import app.coupon.response.BaseResponse
import com.google.gson.annotations.SerializedName

class StudentsResponse : BaseResponse() {
    @SerializedName("data")
    var data: StudentListData? = null
}
