/*
 * Gson target for a response whose "data" object holds a "tabs" list of TabModel entries, with
 * tabs left null until parsed.
 */
package app.data.model.videostore.storetabs

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TabsListModel {
    @SerializedName("data")
    @Expose
    var tabsData: TabsData = TabsData()

    class TabsData {
        @SerializedName("tabs")
        @Expose
        var tabs: ArrayList<TabModel>? = null
    }
}
