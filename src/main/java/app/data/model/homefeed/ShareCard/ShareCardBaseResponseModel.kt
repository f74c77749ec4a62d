/*
 * Holds a share card's JSON: the ShareCardModel under "data" and an integer "newPosition", each
 * null if missing.
 */
package app.data.model.homefeed.ShareCard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ShareCardBaseResponseModel {
    @Expose
    @SerializedName("data")
    var data: ShareCardModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
