/*
 * Gson model with one nullable name, used for student courses and batches.
 */
package app.coupon.selection

import com.google.gson.annotations.SerializedName

class NamedItem {
    @SerializedName("name")
    var name: String? = null

}
