/*
 * Alternative live classes payload: heading, subheading, and a list of videostore
 * UpcomingLiveModel entries under the key "liveClasses".
 */
package app.data.model.homefeed.liveClasses

import app.data.model.videostore.overview.live.UpcomingLiveModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LiveClassesModelNew {
    @Expose
    @SerializedName("heading")
    var heading: String? = null

    @Expose
    @SerializedName("subHeading")
    var subHeading: String? = null

    @Expose
    @SerializedName("liveClasses")
    var liveClasses: ArrayList<UpcomingLiveModel>? = null
}
