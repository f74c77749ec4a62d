package app.chat.enums

import android.content.Context
import android.os.Build
import java.util.Locale

object TimeUtils {

    /**
     * A video's duration ("PT1H2M3S", "01:02:03" or "02:03") as "h:mm:ss", or "m:ss" under an hour,
     * in the digits of the context's locale; text that is not a duration is shown as it is.
     */
    @JvmStatic
    fun formatDuration(duration: String?, context: Context?): String {
        val millis = ErrorLogger.durationToMillis(duration) ?: return duration ?: ""
        val locale = context?.resources?.configuration?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) it.locales[0] else @Suppress("DEPRECATION") it.locale
        } ?: Locale.getDefault()
        val total = millis / 1000
        val hours = total / 3600
        val minutes = (total % 3600) / 60
        val seconds = total % 60
        return if (hours > 0) String.format(locale, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(locale, "%d:%02d", minutes, seconds)
    }
}
