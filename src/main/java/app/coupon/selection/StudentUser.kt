/*
 * Gson-mapped student profile fields; each is nullable and stays null when its key is absent.
 */
package app.coupon.selection

import com.google.gson.annotations.SerializedName

class StudentUser {

    @SerializedName("name")
    var name: String? = null

    @SerializedName("mobile")
    var mobile: String? = null

    @SerializedName("imageUrl")
    var imageUrl: String? = null

    @SerializedName("id")
    var id: String? = null
}
