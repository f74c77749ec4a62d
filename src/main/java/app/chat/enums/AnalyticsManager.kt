package app.chat.enums

import android.content.Context
import com.clevertap.android.sdk.CleverTapAPI
import com.facebook.appevents.AppEventsLogger
import javax.inject.Inject

/** Hands out the analytics clients: CleverTap for events and profiles, Facebook's logger for app events. */
class AnalyticsManager @Inject constructor() {

    /** The CleverTap client, or null when it cannot be set up (for example without a context). */
    fun getClient(context: Context?): CleverTapAPI? =
        context?.let { CleverTapAPI.getDefaultInstance(it.applicationContext ?: it) }

    fun getCleverTapInstance(context: Context?): CleverTapAPI? = getClient(context)

    fun getAnalyticsClient(context: Context?): CleverTapAPI? = getClient(context)

    fun getTracker(context: Context?): AppEventsLogger? =
        context?.let { AppEventsLogger.newLogger(it.applicationContext ?: it) }

    companion object {

        private val shared by lazy { AnalyticsManager() }

        @JvmStatic
        fun getInstance(): AnalyticsManager = shared
    }
}
