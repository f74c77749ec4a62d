/*
 * Gson model for a mapped student page: the students and their count.
 */
package app.coupon.selection

import com.google.gson.annotations.SerializedName

class StudentListData {
    @SerializedName("list")
    var students: List<StudentNode>? = null

    /**
     * Keeps -1 when the JSON has no studentsCount.
     */
    @SerializedName("studentsCount")
    var studentsCount: Int? = -1
}
