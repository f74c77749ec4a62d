/*
 * Pushes home-screen events under the HOME label after adding the common properties and the
 * previous action as LAST_ACTION, then stores this ACTION as the shared last action. The caller
 * must put ACTION in the map, and any Exception is discarded.
 */
package app.analytics.events

import android.content.Context
import app.CoachingApplication
import app.chat.enums.AnalyticsManager
import java.util.HashMap

object HomeAnalytics {

    fun track(properties: HashMap<String, Any>, ctx: Context) {
        try {
            properties.putAll(AnalyticsHelper.getCommonProperties(ctx))
            properties["LAST_ACTION"] = CoachingApplication.lastAnalyticsAction
            AnalyticsHelper.logAction(properties["ACTION"].toString())
            CoachingApplication.lastAnalyticsAction = properties["ACTION"].toString()
            AnalyticsManager.getInstance().getAnalyticsClient(ctx)
                    ?.pushEvent("HOME", properties)
        } catch (e: Exception) { }
    }
}
