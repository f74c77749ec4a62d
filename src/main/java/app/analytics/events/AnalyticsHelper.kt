/*
 * Builds the shared analytics properties attached to each tracked event and forwards event names
 * to the screen logger. Values come from two string resources and from the app's private
 * preferences file, with -1 or an empty string standing in for a missing entry.
 */
package app.analytics.events

import android.content.Context
import app.ui.common.util.isGuestOrInvalid
import co.thanos.ykzsw.R
import com.screenlogger.sdk.ScreenLogger
import app.di.component.ApplicationComponentImpl

object AnalyticsHelper {
    fun logAction(eventName: String) {
        ScreenLogger.logEvent(eventName)
    }

    /**
     * Returns a fresh map on each call; callers merge it into their own event map with putAll, so
     * these keys overwrite any same-named keys the caller set.
     */
    fun getCommonProperties(ctx:Context): HashMap<String, Any> {
        val preferences = ctx.getSharedPreferences(ApplicationComponentImpl.PREF_FILE_NAME, Context.MODE_PRIVATE)

        val properties = HashMap<String, Any>()
        properties["ORG ID"] = ctx.resources.getString(R.string.org_id)
        properties["ORG CODE"] = ctx.resources.getString(R.string.org_code)
        properties["USER TYPE"] = preferences.getInt("PREF_KEY_CURRENT_USER_TYPE", -1)
        properties["PREMIUM STATUS"] = preferences.getInt("PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS", -1)
        properties["ORG CREATED DATE"] = preferences.getString("PREF_KEY_ORG_CREATED_DATE", null)
                ?: ""
        properties["USER CREATED DATE"] = preferences.getString("PREF_KEY_USER_CREATED_DATE", null)
                ?: ""
        properties["APP USAGE START DATE"] = preferences.getString("PREF_KEY_APP_USAGE_START_DATE", null)
                ?: ""
        properties["SIGNED UP COUNT"] = preferences.getInt("PREF_KEY_SIGNED_UP_COUNT", -1)
        properties["USER NAME"] = preferences.getString("PREF_KEY_CURRENT_USER_NAME", null)
                ?: ""
        val userType = preferences.getInt("PREF_KEY_CURRENT_USER_TYPE", -1)
        // The user ID is added only when isGuestOrInvalid returns false for the stored type;
        // otherwise the key is absent rather than set to -1.
        if (!isGuestOrInvalid(userType)) {
            properties["USER ID"] = preferences.getInt("PREF_KEY_CURRENT_USER_ID", -1)
        }
        return properties
    }
}
