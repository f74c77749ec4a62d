/*
 * Wrapper whose "data" is a single CardResponseModel rather than a list, next to a newPosition Int
 * that is null when missing.
 */
package app.data.model.homefeed.EmptyResource

import app.data.model.homefeed.CardResponseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EmptyResourceBaseResponseModel {
    @Expose
    @SerializedName("data")
    var data: CardResponseModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
