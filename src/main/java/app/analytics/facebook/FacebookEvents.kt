/*
 * Logs Facebook app events through the application's shared helper, only when Facebook logging is
 * enabled, and always attaches the user parameters.
 */
package app.analytics.facebook

import android.content.Context
import android.os.Bundle
import android.util.Log

import app.CoachingApplication

object FacebookEvents {

    /**
     * Resolved once, when the object is first used, so CoachingApplication.context must already be
     * set by then.
     */
    var helper: FacebookEventHelper = (CoachingApplication.context.applicationContext as CoachingApplication)
        .fbEventLogHelper

    /**
     * Common Function to log Facebook Events
     * @param context
     * @param eventName
     * @param params
     */
    fun logEvent(context: Context, eventName: String, params: Bundle?) {
        try {
            if (CoachingApplication.facebookEnabled) {
                val logger = helper.getLogger(context)
                if (params != null) {
                    logger.logEvent(eventName, helper.addUserParams(context, params))
                } else {
                    // A null bundle is replaced with an empty one so the user parameters are still
                    // attached.
                    val params = Bundle()
                    logger.logEvent(eventName, helper.addUserParams(context, params))
                }
            }
        } catch (e: Exception) {
            // Any failure, including one from the helper, is logged at debug level and the event
            // is dropped.
            Log.d("FacebookAnalyticsEvents", e.message.toString())
        }
    }
}
