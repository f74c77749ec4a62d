/*
 * Records content-management actions as analytics events. Each public method stamps an ACTION
 * value into the caller's map, replacing any ACTION already there, and passes the map to one
 * private sender, which merges the common properties, records the previous action, updates the
 * last action and pushes the event under either CMS CREATE or CMS BASE.
 */
package app.analytics.events

import android.content.Context
import app.CoachingApplication
import app.chat.enums.AnalyticsManager
import app.analytics.events.AnalyticsHelper.getCommonProperties
import app.analytics.events.AnalyticsHelper.logAction

object CmsAnalytics {

    /**
     * Mutates the caller's map, so a map reused across calls keeps earlier keys. LAST_ACTION is
     * stored before lastAnalyticsAction is replaced, so it holds the preceding action. If no
     * analytics instance is returned, nothing is pushed, but the last action has already changed.
     * Exceptions are swallowed.
     */
    private fun trackEvent(eventName:String,properties:HashMap<String,Any>,context: Context){
        try {
            properties.putAll(getCommonProperties(context))
            properties.put("LAST_ACTION", CoachingApplication.lastAnalyticsAction)
            logAction(properties["ACTION"].toString())
            CoachingApplication.lastAnalyticsAction=(properties["ACTION"].toString())
            val mixpanel = AnalyticsManager.getInstance().getCleverTapInstance(context)
            if (mixpanel != null) {
                mixpanel.pushEvent(eventName,properties)
            }
        }
        catch (ex:Exception){
            // analytics failures are ignored
        }
    }

    fun topicPreview(ctx : Context,properties: HashMap<String,Any>) {
        properties["ACTION"] = "TOPIC PREVIEW"
        trackEvent("CMS CREATE",properties,ctx)
    }

    fun selectChapter(ctx : Context,properties: HashMap<String,Any>) {
        properties["ACTION"] = "SELECT CHAPTER"
        trackEvent("CMS CREATE",properties,ctx)
    }

    fun testType(ctx : Context,properties: HashMap<String,Any>) {
        properties["ACTION"] = "TEST TYPE"
        trackEvent("CMS CREATE",properties,ctx)

    }

    fun testAttempts(ctx : Context,properties: HashMap<String,Any>) {
        properties["ACTION"] = "TEST ATTEMPTS"
        trackEvent("CMS CREATE",properties,ctx)
    }

    fun testSmsNotification(ctx : Context,properties: HashMap<String,Any>) {
        properties["ACTION"] = "TEST SMS NOTIFICATION"
        trackEvent("CMS CREATE",properties,ctx)

    }

    /**
     * Uses CMS BASE as the event name, as openTest does; every other action here goes under CMS
     * CREATE.
     */
    fun assignTest(ctx : Context,properties: HashMap<String,Any>) {
        properties["ACTION"] = "ASSIGN TEST"
        trackEvent("CMS BASE",properties,ctx)
    }

    fun assignTestComplete(ctx : Context,properties: HashMap<String,Any>) {
        properties["ACTION"] = "ASSIGN TEST COMPLETE"
        trackEvent("CMS CREATE",properties,ctx)

    }

    fun openTest(ctx : Context,properties: HashMap<String,Any>) {
        properties["ACTION"] = "OPEN TEST"
        trackEvent("CMS BASE",properties,ctx)
    }

    fun assignTestNext(ctx : Context,properties: HashMap<String,Any>) {
        properties["ACTION"] = "ASSIGN TEST NEXT"
        trackEvent("CMS CREATE",properties,ctx)
    }

    fun assignTo(ctx : Context,properties: HashMap<String,Any>) {
        properties["ACTION"] = "ASSIGN TO"
        trackEvent("CMS CREATE",properties,ctx)

    }
}
