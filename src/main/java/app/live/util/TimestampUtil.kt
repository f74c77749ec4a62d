package app.live.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The live session's clock as "yyyy-MM-dd HH:mm:ss"; callers keep the part after the space.
 */
object TimestampUtil {

    @JvmStatic
    fun getCurrentTimestampStringFormat(): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
}
