/*
 * Holds a listing card's JSON: the ListingWithoutFilterModel under "data" and an integer
 * "newPosition", each null if the key is missing.
 */
package app.data.model.homefeed.ListingWithoutFilter

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ListingWithoutFilterBaseResponseModel {
    @Expose
    @SerializedName("data")
    var data: ListingWithoutFilterModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
