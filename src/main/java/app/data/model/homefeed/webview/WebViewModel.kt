/*
 * Describes a web view block read by Gson: a title, a view-all CTAModel, the URL to load and a
 * height.
 */
package app.data.model.homefeed.webview

import app.data.model.homefeed.CTAModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class WebViewModel {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("url")
    var url: String? = null

    /**
     * A non-null Int that starts at 0, so a response without "height" yields 0 rather than null.
     */
    @Expose
    @SerializedName("height")
    var height: Int = 0
}
