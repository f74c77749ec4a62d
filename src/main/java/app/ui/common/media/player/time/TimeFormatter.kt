package app.ui.common.media.player.time

import java.util.Locale

object TimeFormatter {

    /** [seconds] of playback as "m:ss", or "h:mm:ss" from an hour on; fractions are dropped. */
    @JvmStatic
    fun format(seconds: Float): String {
        val total = if (seconds.isNaN() || seconds < 0f) 0L else seconds.toLong()
        val hours = total / 3600
        val minutes = (total % 3600) / 60
        val secs = total % 60
        return if (hours > 0) String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, secs)
        else String.format(Locale.ENGLISH, "%d:%02d", minutes, secs)
    }
}
