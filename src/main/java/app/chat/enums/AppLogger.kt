/*
 * Sends debug and error lines to Logcat under one tag; null becomes empty text.
 */
package app.chat.enums

import android.util.Log

object AppLogger {

    private const val TAG = "AppLogger"

    @JvmStatic
    fun log(message: String?) {
        Log.d(TAG, message ?: "")
    }

    @JvmStatic
    fun logError(message: String?) {
        Log.e(TAG, message ?: "")
    }
}
