/*
 * Sends a BATCH event by enriching the caller's map in place with the common properties and the
 * previous action, logging the action name, and recording it as the new last action; any exception
 * is swallowed.
 */
package app.analytics.events

import android.content.Context
import app.CoachingApplication
import app.chat.enums.AnalyticsManager
import app.analytics.events.AnalyticsHelper.getCommonProperties
import app.analytics.events.AnalyticsHelper.logAction

object BatchAnalytics {
    fun trackBatch(properties: HashMap<String,Any>,ctx:Context){
        try {
            properties.putAll(getCommonProperties(ctx))
            // This read must come before the update below, so LAST_ACTION holds the action before
            // this one.
            properties.put("LAST_ACTION", CoachingApplication.lastAnalyticsAction)
            logAction(properties["ACTION"].toString())
            CoachingApplication.lastAnalyticsAction=(properties["ACTION"].toString())
            val mixpanel = AnalyticsManager.getInstance().getCleverTapInstance(ctx)
            if (mixpanel != null) {
                mixpanel.pushEvent("BATCH",properties)
            }
        }
        catch (ex:Exception){
            // analytics failures are ignored
        }
    }
}
