package app.chat.enums

import java.util.Locale

object DateUtils {

    /** [date] read in UTC with [inputFormat] and written in the device's zone with [outputFormat]. */
    @JvmStatic
    fun getDateTimeFromUtcString(date: String?, inputFormat: String?, outputFormat: String?): String =
        DateUtils2.convertDateFormat(date, inputFormat, outputFormat)

    @JvmStatic
    fun changeDateFormat(date: String?, inputFormat: String?, outputFormat: String?): String =
        DateUtils2.convertDateFormat(date, inputFormat, outputFormat)

    @JvmStatic
    fun formatDate(date: String?, inputFormat: String?, outputFormat: String?): String =
        DateUtils2.convertDateFormat(date, inputFormat, outputFormat)

    /** [millis] as whole minutes and seconds, "m:s", each written with at least [digits] digits. */
    @JvmStatic
    fun getMillisToMinuteSeconds(millis: Long, digits: Int): String {
        val total = if (millis < 0) 0 else millis / 1000
        val pattern = if (digits > 1) "%0${digits}d:%0${digits}d" else "%d:%d"
        return String.format(Locale.ENGLISH, pattern, total / 60, total % 60)
    }

    @JvmStatic
    fun getVideoId(url: String?): String = DateUtils2.getVideoId(url)

    @JvmStatic
    fun joinIds(ids: Collection<*>?): String? = DateUtils2.joinIds(ids)
}
