/*
 * Routes video events through one send method, where each track method only chooses the screen
 * label, so the ACTION key must already be in the caller's map. send enriches the map in the same
 * way as the other trackers and discards any Exception.
 */
package app.analytics.events

import android.content.Context
import app.CoachingApplication
import app.chat.enums.AnalyticsManager
import java.util.HashMap

object VideoAnalytics {

    /**
     * If the map has no ACTION, the null entry is turned into text by toString, so the logged
     * action and the stored last action both become null.
     */
    fun send(screen: String, map: HashMap<String, Any>, context: Context) {
        try {
            map.putAll(AnalyticsHelper.getCommonProperties(context))
            map["LAST_ACTION"] = CoachingApplication.lastAnalyticsAction
            AnalyticsHelper.logAction(map["ACTION"].toString())
            CoachingApplication.lastAnalyticsAction = map["ACTION"].toString()
            AnalyticsManager.getInstance().getAnalyticsClient(context)
                    ?.pushEvent(screen, map)
        } catch (e: Exception) {
        }
    }

    fun trackCategoryPage(properties: HashMap<String, Any>, context: Context) {
        send("Category page", properties, context)
    }

    fun trackEditVideo(properties: HashMap<String, Any>, context: Context) {
        send("Edit Video", properties, context)
    }

    fun trackMyVideos(properties: HashMap<String, Any>, context: Context) {
        send("My Videos", properties, context)
    }

    fun trackShare(properties: HashMap<String, Any>, context: Context) {
        send("Share", properties, context)
    }

    fun trackVideoTemplate(properties: HashMap<String, Any>, context: Context) {
        send("Video template", properties, context)
    }
}
