package app.chat.enums

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.data.model.calendarview.VerticalDayModelSelected
import rebus.permissionutils.PermissionEnum
import java.io.File
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object ErrorLogger {

    private const val TAG = "ErrorLogger"

    @JvmStatic
    fun logException(throwable: Throwable?) {
        if (throwable != null) {
            Log.e(TAG, throwable.message, throwable)
        }
    }

    @JvmStatic
    fun log(throwable: Throwable?) = logException(throwable)

    @JvmStatic
    fun logError(throwable: Throwable?) = logException(throwable)

    @JvmStatic
    fun getDrawable(@DrawableRes id: Int, context: Context?): Drawable? =
        context?.let { ContextCompat.getDrawable(it, id) }

    @JvmStatic
    fun getDrawableCompat(@DrawableRes id: Int, context: Context?): Drawable? = getDrawable(id, context)

    @JvmStatic
    fun getPermissionIcon(@DrawableRes permissionImage: Int, context: Context?): Drawable? = getDrawable(permissionImage, context)

    /** The permission values for the given Android permission names; unknown names are left out. */
    @JvmStatic
    fun getPermissionEnums(vararg permissions: String?): Array<PermissionEnum> =
        permissions.filterNotNull().mapNotNull { PermissionEnum.fromManifestPermission(it) }.toTypedArray()

    /**
     * The days from [range] days before [selectedDate] (today when null) to [range] days after it, not
     * starting before [batchStartDate] unless the selected day itself does. A day is marked when its
     * "yyyy-MM-dd" date is among [markedDates].
     */
    @JvmStatic
    fun getAttendanceDaysList(
        selectedDate: Date?,
        range: Int,
        markedDates: Collection<String>?,
        batchStartDate: Date?
    ): ArrayList<VerticalDayModelSelected> {
        val center = startOfDay(selectedDate ?: Date())
        val first = (center.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -range) }
        if (batchStartDate != null) {
            val start = startOfDay(batchStartDate)
            if (start.after(first)) {
                first.time = if (start.after(center)) center.time else start.time
            }
        }
        val last = (center.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, range) }
        val dayFormat = SimpleDateFormat("EEE", Locale.US)
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val days = ArrayList<VerticalDayModelSelected>()
        val day = first
        while (!day.after(last)) {
            val date = dateFormat.format(day.time)
            days.add(
                VerticalDayModelSelected(
                    dayFormat.format(day.time),
                    day.get(Calendar.DAY_OF_MONTH),
                    date,
                    markedDates?.contains(date) == true
                )
            )
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        return days
    }

    private fun startOfDay(date: Date): Calendar = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    @JvmStatic
    fun getCurrentDate(format: String): String = SimpleDateFormat(format, Locale.getDefault()).format(Date())

    @JvmStatic
    fun getNumberFormat(): NumberFormat = NumberFormat.getNumberInstance(Locale("en", "IN"))

    /** Duration text, either ISO 8601 ("PT1H2M3S") or clock form ("01:02:03", "02:03"), in milliseconds. */
    @JvmStatic
    fun parseDuration(duration: String?): Long =
        durationToMillis(duration) ?: throw IllegalArgumentException("Unparseable duration: $duration")

    @JvmStatic
    fun toMillis(duration: String?): Long = durationToMillis(duration) ?: 0L

    @JvmStatic
    fun durationToMillis(duration: String?): Long? {
        val text = duration?.trim()?.uppercase(Locale.ROOT)
        if (text.isNullOrEmpty()) {
            return null
        }
        if (text.startsWith("P")) {
            val match = Regex("^P(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+(?:\\.\\d+)?)S)?)?$").matchEntire(text)
                ?: return null
            val (days, hours, minutes, seconds) = match.destructured
            val totalSeconds = (days.toLongOrNull() ?: 0L) * 86400 + (hours.toLongOrNull() ?: 0L) * 3600 +
                    (minutes.toLongOrNull() ?: 0L) * 60
            return totalSeconds * 1000 + ((seconds.toDoubleOrNull() ?: 0.0) * 1000).toLong()
        }
        val parts = text.split(":")
        if (parts.isEmpty() || parts.size > 3) {
            return null
        }
        var totalSeconds = 0L
        for (part in parts) {
            totalSeconds = totalSeconds * 60 + (part.toLongOrNull() ?: return null)
        }
        return totalSeconds * 1000
    }

    @JvmStatic
    fun isValidFile(file: File?): Boolean = file != null && file.exists() && file.isFile && file.length() > 0

    @JvmStatic
    fun dial(context: Context, number: String) =
        startSafely(context, Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))

    @JvmStatic
    fun sendSms(context: Context, number: String) =
        startSafely(context, Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null)))

    @JvmStatic
    fun sendEmail(context: Context, email: String) =
        startSafely(context, Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)))

    private fun startSafely(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            logException(e)
        }
    }
}
