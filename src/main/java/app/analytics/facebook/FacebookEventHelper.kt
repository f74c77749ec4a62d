/*
 * Supplies a Facebook app-events logger and adds the current user id, user type and organisation
 * id to an event's parameter bundle.
 */
package app.analytics.facebook

import android.content.Context
import android.os.Bundle

import co.thanos.ykzsw.R

import com.facebook.appevents.AppEventsLogger

import javax.inject.Inject
import javax.inject.Singleton
import app.di.component.ApplicationComponentImpl

@Singleton
class FacebookEventHelper @Inject constructor() {

    fun getLogger(context: Context): AppEventsLogger {
        return AppEventsLogger.newLogger(context)
    }

    fun addUserParams(context: Context, params: Bundle): Bundle {
        // A missing user id or type in preferences is sent as -1. The bundle passed in is changed
        // and returned, so the caller's bundle also gains these keys.
        val pref = context.getSharedPreferences(ApplicationComponentImpl.PREF_FILE_NAME, Context.MODE_PRIVATE)
        val userId = pref.getInt("PREF_KEY_CURRENT_USER_ID", -1)
        val userType = pref.getInt("PREF_KEY_CURRENT_USER_TYPE", -1)
        val orgId = context.getResources().getString(R.string.org_id)
        params.putInt("userId", userId)
        params.putInt("userType", userType)
        params.putString("orgId", orgId)
        return params
    }
}
