/*
 * Holds an info card's JSON: the InfoTwoModel under "data" and an integer "newPosition", each
 * nullable.
 */
package app.data.model.homefeed.Info

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class InfoBaseResponseModel {
    @Expose
    @SerializedName("data")
    var data: InfoTwoModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
