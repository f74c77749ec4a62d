/*
 * Wrapper holding an AlsaLioCardModel under "data" and a newPosition that is null when absent.
 */
package app.data.model.homefeed.AlsaLioCard

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AlsaLioCardBaseResponseModel {
    @Expose
    @SerializedName("data")
    var data: AlsaLioCardModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
