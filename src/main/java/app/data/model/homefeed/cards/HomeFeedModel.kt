/*
 * One home-feed card slot: type, query and cacheKey are @Expose fields read from JSON. data,
 * loading, hasError and newPosition lack @Expose; loading starts true and isLoading only reads it
 * back.
 */
package app.data.model.homefeed.cards

import app.data.model.base.NameId
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class HomeFeedModel {
    @Expose
    @SerializedName("type")
    var type: NameId? = null

    @Expose
    @SerializedName("query")
    var query: String? = null

    @Expose
    @SerializedName("cacheKey")
    var cacheKey: String? = null

    var data: DynamicCardData? = null

    var loading: Boolean = true

    val isLoading: Boolean
        get() = loading

    var hasError: Boolean? = null

    var newPosition: Int = 0
}
