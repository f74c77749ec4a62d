/*
 * Sends a SHARE APP event in the same way as the batch tracker, enriching the caller's map in
 * place and updating the last action.
 */
package app.analytics.events

import android.content.Context
import app.CoachingApplication
import app.chat.enums.AnalyticsManager
import app.analytics.events.AnalyticsHelper.getCommonProperties
import app.analytics.events.AnalyticsHelper.logAction
import timber.log.Timber

object ShareAnalytics {
    fun trackShare(properties: HashMap<String,Any>,ctx:Context){
        try {
            properties.putAll(getCommonProperties(ctx))
            properties.put("LAST_ACTION", CoachingApplication.lastAnalyticsAction)
            logAction(properties["ACTION"].toString())
            CoachingApplication.lastAnalyticsAction=(properties["ACTION"].toString())
            val mixpanel = AnalyticsManager.getInstance().getCleverTapInstance(ctx)
            if (mixpanel != null) {
                mixpanel.pushEvent("SHARE APP",properties)
            }
            // Logs the whole property map at error level after the push attempt; it runs even when
            // no analytics instance was returned.
            Timber.e("CLEVERTAP Logged SHARE APP --> $properties")
        }
        catch (ex:Exception){
            // analytics failures are ignored
        }
    }
}
