/*
 * One stats card: heading, subheading, a footer, an emblem and a deeplink, each nullable.
 */
package app.data.model.homefeed.StatsCard

import app.data.model.common.deeplink.DeeplinkModel
import app.data.model.homefeed.EmblemModel
import app.data.model.homefeed.FooterItemModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class StatsCardItemModel {
    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("subHeading")
    var subHeading: String? = null

    /**
     * Reuses FooterItemModel, so its two-slot heading and emblem layout applies here too.
     */
    @Expose
    @SerializedName("footer")
    var footer: FooterItemModel? = null

    @Expose
    @SerializedName("emblem")
    var emblem: EmblemModel? = null

    @Expose
    @SerializedName("deeplink")
    var deeplink: DeeplinkModel? = null
}
