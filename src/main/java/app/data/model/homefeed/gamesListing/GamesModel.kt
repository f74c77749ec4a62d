/*
 * Games listing payload: a title, a "viewAll" CTA, heading and subheading, and a list of game
 * entries read from the key "contents".
 */
package app.data.model.homefeed.gamesListing

import app.data.model.homefeed.CTAModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GamesModel {
    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("viewAll")
    var viewAll: CTAModel? = null

    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("subHeading")
    var subHeading: String? = null

    @Expose
    @SerializedName("contents")
    var contents: ArrayList<GamesData>? = null

    /**
     * One game entry: title, description, icon URL and its own CTA. As a plain nested class it
     * needs no outer instance, so Gson can build it directly.
     */
    class GamesData {
        @Expose
        @SerializedName("title")
        var title: String? = null

        @Expose
        @SerializedName("description")
        var description: String? = null

        @Expose
        @SerializedName("icon")
        var icon: String? = null

        @Expose
        @SerializedName("cta")
        var cta: CTAModel? = null
    }
}
