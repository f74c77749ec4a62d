/*
 * Sends the user-profile analytics event through its own copy of the shared send path. That path
 * adds the common properties, records the previous action as LAST_ACTION, updates the
 * application-wide last action and pushes the event, swallowing any exception.
 */
package app.analytics.events

import android.content.Context
import android.util.Log

import app.CoachingApplication

import app.chat.enums.AnalyticsManager

import java.util.HashMap

object CleverTapProfileEvents {

    fun sendEvent(eventName: String, properties: HashMap<String, Any>, context: Context) {
        try {
            properties.putAll(AnalyticsHelper.getCommonProperties(context))
            properties["LAST_ACTION"] = CoachingApplication.lastAnalyticsAction
            AnalyticsHelper.logAction(properties["ACTION"].toString())
            CoachingApplication.lastAnalyticsAction = properties["ACTION"].toString()

            AnalyticsManager.getInstance().getClient(context)?.pushEvent(eventName, properties)
            Log.i("CleverTapNew", "Main Event : $eventName \n Properties: $properties")

        } catch (e: Exception) {
        }
    }

    private const val PROFILE_USER = "USER PROFILE"
    private const val PROFILE_USER_ID = "profileUserId"

    /**
     * Send user profile call
     * @param properties
     * @param userId added to the properties unless it is -1
     */
    fun sendUserProfile(ctx: Context, properties: HashMap<String, Any>, userId: Int) {
        // A userId of -1 means there is no id, so profileUserId is not added and any value the
        // caller already put under that key is kept.
        if (userId != -1) {
            properties[PROFILE_USER_ID] = userId
        }

        sendEvent(PROFILE_USER, properties, ctx)
    }

}
