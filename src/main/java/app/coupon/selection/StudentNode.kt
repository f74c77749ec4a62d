/*
 * Gson model for one student entry: the user plus the names of their courses and batches.
 */
package app.coupon.selection

import com.google.gson.annotations.SerializedName

class StudentNode {
    @SerializedName("user")
    var user: StudentUser? = null

    @SerializedName("myCourses")
    var myCourses: ArrayList<NamedItem>? = null

    @SerializedName("batches")
    var batches: ArrayList<NamedItem>? = null
}
