package app.chat.enums

import android.content.Context
import android.net.Uri
import android.telephony.TelephonyManager
import co.thanos.ykzsw.R
import com.google.gson.JsonObject
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils2 {

    private const val DEFAULT_REGION = "IN"

    private val CALLING_CODES = mapOf(
        "IN" to "91", "US" to "1", "CA" to "1", "GB" to "44", "AE" to "971", "SA" to "966", "QA" to "974",
        "KW" to "965", "OM" to "968", "BH" to "973", "NP" to "977", "BD" to "880", "LK" to "94", "PK" to "92",
        "SG" to "65", "MY" to "60", "AU" to "61", "NZ" to "64", "ZA" to "27", "NG" to "234", "KE" to "254"
    )

    //region Dates

    /**
     * A parser for [pattern]. A pattern holding a quoted 'Z' (as the server's "...'Z'" timestamps do)
     * reads the time as UTC; any other pattern reads it in the device's zone.
     */
    private fun parser(pattern: String): SimpleDateFormat = SimpleDateFormat(pattern, Locale.ENGLISH).apply {
        if (pattern.contains("'Z'")) timeZone = TimeZone.getTimeZone("UTC")
    }

    private fun formatter(pattern: String): SimpleDateFormat = SimpleDateFormat(pattern, Locale.ENGLISH)

    @JvmStatic
    fun parseDate(date: String?, format: String?): Date? {
        if (date.isNullOrEmpty() || format.isNullOrEmpty()) return null
        return try {
            parser(format).parse(date)
        } catch (e: ParseException) {
            null
        }
    }

    @JvmStatic
    fun stringToDate(date: String?, format: String?): Date = parseDate(date, format) ?: Date()

    @JvmStatic
    fun getDateInstanceFromIstString(date: String?, format: String?): Date = stringToDate(date, format)

    @JvmStatic
    fun formatDate(date: Date?, format: String?): String =
        if (date == null || format.isNullOrEmpty()) "" else formatter(format).format(date)

    @JvmStatic
    fun formatLocalDate(date: Date?, format: String?): String = formatDate(date, format)

    /** [date] read with [inputFormat] and written with [outputFormat]; "" when it cannot be read. */
    @JvmStatic
    fun convertDateFormat(date: String?, inputFormat: String?, outputFormat: String?): String =
        formatDate(parseDate(date, inputFormat), outputFormat)

    @JvmStatic
    fun formatDate(date: String?, inputFormat: String?, outputFormat: String?): String =
        convertDateFormat(date, inputFormat, outputFormat)

    @JvmStatic
    fun convertDate(date: String?, inputFormat: String?, outputFormat: String?): String =
        convertDateFormat(date, inputFormat, outputFormat)

    @JvmStatic
    fun convertLocalDate(date: String?, inputFormat: String?, outputFormat: String?): String =
        convertDateFormat(date, inputFormat, outputFormat)

    @JvmStatic
    fun convertDateTime(date: String?, inputFormat: String?, outputFormat: String?): String =
        convertDateFormat(date, inputFormat, outputFormat)

    @JvmStatic
    fun getDateTimeFromIstString(date: String?, inputFormat: String?, outputFormat: String?): String =
        convertDateFormat(date, inputFormat, outputFormat)

    @JvmStatic
    fun toLocalTime(date: String?, inputFormat: String?, outputFormat: String?): String =
        convertDateFormat(date, inputFormat, outputFormat)

    @JvmStatic
    fun formatLocal(date: String?, inputFormat: String?, outputFormat: String?): String =
        convertDateFormat(date, inputFormat, outputFormat)

    /** Like [convertDateFormat] but writes the time in UTC instead of the device's zone. */
    @JvmStatic
    fun toGmtTime(date: String?, inputFormat: String?, outputFormat: String?): String {
        val parsed = parseDate(date, inputFormat)
        if (parsed == null || outputFormat.isNullOrEmpty()) return ""
        return formatter(outputFormat).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(parsed)
    }

    @JvmStatic
    fun formatUtc(date: String?, inputFormat: String?, outputFormat: String?): String =
        toGmtTime(date, inputFormat, outputFormat)

    @JvmStatic
    fun parseCalendar(date: String?, format: String?): Calendar =
        Calendar.getInstance().apply { parseDate(date, format)?.let { time = it } }

    @JvmStatic
    fun getCurrentTimeInUtc(format: String): String =
        formatter(format).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

    @JvmStatic
    fun getTimestamp(format: String): String = getCurrentTimeInUtc(format)

    @JvmStatic
    fun formatTimestamp(timestamp: Long, format: String?): String = formatDate(Date(timestamp), format)

    /** "HH:mm" or "HH:mm:ss" as "hh:mm a"; other text is returned as it is. */
    @JvmStatic
    fun formatTime(time: String?): String {
        if (time.isNullOrEmpty()) return ""
        val parsed = parseDate(time, if (time.count { it == ':' } >= 2) "HH:mm:ss" else "HH:mm") ?: return time
        return formatter("hh:mm a").format(parsed)
    }

    /** [time] ("HH:mm" or "HH:mm:ss") moved on by [hours], in the same form; wraps past midnight. */
    @JvmStatic
    fun addTime(time: String?, hours: Int): String {
        if (time.isNullOrEmpty()) return ""
        val pattern = if (time.count { it == ':' } >= 2) "HH:mm:ss" else "HH:mm"
        val parsed = parseDate(time, pattern) ?: return time
        val calendar = Calendar.getInstance().apply {
            this.time = parsed
            add(Calendar.HOUR_OF_DAY, hours)
        }
        return formatter(pattern).format(calendar.time)
    }

    /** The short name of a week day numbered as [AppHelper.WeekDay] (0 = Sunday). */
    @JvmStatic
    fun getDayName(day: Int?): String =
        AppHelper.DayAbbreviation.values().getOrNull(day ?: -1)?.dayString ?: ""

    /** Seconds as "h:mm:ss", or "m:ss" under an hour. */
    @JvmStatic
    fun formatDuration(seconds: Long?): String {
        val total = if (seconds == null || seconds < 0) 0 else seconds
        val h = total / 3600
        val m = (total % 3600) / 60
        val s = total % 60
        return if (h > 0) String.format(Locale.ENGLISH, "%d:%02d:%02d", h, m, s)
        else String.format(Locale.ENGLISH, "%d:%02d", m, s)
    }

    @JvmStatic
    fun formatDuration(seconds: Int?): String = formatDuration(seconds?.toLong())

    @JvmStatic
    fun formatDuration(duration: String?): String =
        ErrorLogger.durationToMillis(duration)?.let { formatDuration(it / 1000) } ?: (duration ?: "")

    /** A clock unit such as "7" as "07". */
    @JvmStatic
    fun padWithZero(value: String?): String = (value ?: "").padStart(2, '0')

    @JvmStatic
    fun formatTimeUnit(value: String?): String = padWithZero(value)

    @JvmStatic
    fun trimLeadingZeros(value: String?): String = (value ?: "").trimStart('0').ifEmpty { "0" }

    //endregion

    //region Text

    @JvmStatic
    fun isTextNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    /** Case-insensitive "contains"; an empty query matches everything. */
    @JvmStatic
    fun matchesQuery(name: String?, query: String?): Boolean =
        query.isNullOrEmpty() || name?.contains(query, ignoreCase = true) == true

    @JvmStatic
    fun matchesSearch(name: String?, query: String?): Boolean = matchesQuery(name, query)

    /** [source] with [insert] put in at [index] (clamped to the text). */
    @JvmStatic
    fun insertString(source: String?, insert: String?, index: Int): String {
        val text = source ?: ""
        val at = index.coerceIn(0, text.length)
        return text.substring(0, at) + (insert ?: "") + text.substring(at)
    }

    @JvmStatic
    fun insertTransformation(source: String?, insert: String?, index: Int): String = insertString(source, insert, index)

    @JvmStatic
    fun insert(source: String?, insert: String?, index: Int): String = insertString(source, insert, index)

    /** Ids joined with commas, or null when there are none (so the parameter is left out). */
    @JvmStatic
    fun joinIds(ids: Collection<*>?): String? = if (ids.isNullOrEmpty()) null else ids.joinToString(",")

    @JvmStatic
    fun toIdString(ids: Collection<*>?): String? = joinIds(ids)

    @JvmStatic
    fun idsToParam(ids: Collection<*>?): String? = joinIds(ids)

    @JvmStatic
    fun batchesSelectedText(context: Context, count: Int): String =
        context.resources.getQuantityString(R.plurals.batches_selected, count, count)

    @JvmStatic
    fun formatBatchesCount(context: Context, count: Int): String = batchesSelectedText(context, count)

    @JvmStatic
    fun coursesSelectedText(context: Context, count: Int): String =
        context.resources.getQuantityString(R.plurals.courses_selected, count, count)

    @JvmStatic
    fun formatCoursesCount(context: Context, count: Int): String = coursesSelectedText(context, count)

    //endregion

    //region Phone numbers

    /** The device's country (network first, then SIM) as an ISO code such as "IN". */
    @JvmStatic
    fun getRegionCode(context: Context?): String {
        val tm = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val iso = tm?.networkCountryIso?.takeIf { it.isNotEmpty() } ?: tm?.simCountryIso?.takeIf { it.isNotEmpty() }
        return (iso ?: DEFAULT_REGION).uppercase(Locale.ROOT)
    }

    /** The device's country calling code without "+", such as "91". */
    @JvmStatic
    fun getCountryCode(context: Context?): String = CALLING_CODES[getRegionCode(context)] ?: CALLING_CODES.getValue(DEFAULT_REGION)

    @JvmStatic
    fun getCountryZipCode(context: Context?): String = getCountryCode(context)

    /**
     * [mobile] as digits with [countryCode] in front: "098765 43210" with "91" gives "919876543210".
     * A number that already starts with the code (and is longer than ten digits) keeps it once.
     */
    @JvmStatic
    fun formatMobileNumber(mobile: String?, countryCode: String?): String {
        val code = countryCode?.filter { it.isDigit() } ?: ""
        var digits = mobile?.filter { it.isDigit() } ?: ""
        if (digits.length > 10 && code.isNotEmpty() && digits.startsWith(code)) return digits
        digits = digits.trimStart('0')
        return code + digits
    }

    @JvmStatic
    fun formatWithCountryCode(mobile: String?, countryCode: String?): String = formatMobileNumber(mobile, countryCode)

    @JvmStatic
    fun formatMobile(mobile: String?, countryCode: String?): String = formatMobileNumber(mobile, countryCode)

    @JvmStatic
    fun formatPhoneNumber(mobile: String?, countryCode: String?): String = formatMobileNumber(mobile, countryCode)

    @JvmStatic
    fun formatNumber(mobile: String?, countryCode: String?): String = formatMobileNumber(mobile, countryCode)

    //endregion

    //region Money

    /** The amount to pay under [taxType] ([AppHelper.TaxType]): tax is added only when fees exclude it. */
    @JvmStatic
    fun getAmountWithTax(amount: Double?, taxType: Int?, taxValue: Double?): Double {
        val base = amount ?: 0.0
        return if (taxType == AppHelper.TaxType.FEES_EXCLUDING_TAX.value) base + base * (taxValue ?: 0.0) / 100.0 else base
    }

    //endregion

    //region Links and uploads

    /** The YouTube video id in [url] (watch?v=, youtu.be/, embed/, shorts/, live/), else [url] itself. */
    @JvmStatic
    fun getVideoId(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        val uri = Uri.parse(url)
        uri.getQueryParameter("v")?.let { if (it.isNotEmpty()) return it }
        val segments = uri.pathSegments
        if (uri.host?.contains("youtu.be") == true && segments.isNotEmpty()) return segments[0]
        val i = segments.indexOfFirst { it == "embed" || it == "shorts" || it == "live" || it == "v" }
        if (i >= 0 && i + 1 < segments.size) return segments[i + 1]
        return url
    }

    @JvmStatic
    fun extractVideoId(url: String?): String = getVideoId(url)

    /** The key that names the video of [url]: its YouTube video id. */
    @JvmStatic
    fun getUrlKey(url: String?): String = getVideoId(url)

    /** Body asking the server for [count] upload URLs of files of [fileType]. */
    @JvmStatic
    fun getUploadJson(fileType: String?, count: Int, isPublic: Boolean): JsonObject = JsonObject().apply {
        addProperty("fileType", fileType)
        addProperty("count", count)
        addProperty("isPublic", isPublic)
    }

    @JvmStatic
    fun createUploadRequest(fileType: String?, count: Int, isPublic: Boolean): JsonObject =
        getUploadJson(fileType, count, isPublic)

    //endregion
}
