/*
 * Holds a KYC video card's JSON: the KycVideoModel under "data" and an integer "newPosition", each
 * null if missing.
 */
package app.data.model.homefeed.kycVideos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class KycVideoCardResposeModel {
    @Expose
    @SerializedName("data")
    var data: KycVideoModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
