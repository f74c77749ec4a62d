/*
 * Gson envelope for a web view home feed block: a WebViewModel under "data" plus "newPosition",
 * each null when absent.
 */
package app.data.model.homefeed.webview

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WebViewBaseResponseModel {
    @Expose
    @SerializedName("data")
    var data: WebViewModel? = null

    @Expose
    @SerializedName("newPosition")
    var newPosition: Int? = null
}
