/*
 * Nullable-string extensions that turn server timestamps, parsed with the
 * R.string.date_format_Z_gmt pattern, into display text; a null receiver returns null without
 * calling DateUtils2.
 */
package app.batch.test.list

import android.content.Context
import app.chat.enums.DateUtils2
import co.thanos.ykzsw.R

/**
 * Gives the same output pattern as formatDateTime, but goes through DateUtils2.convertDateTime
 * instead of convertDate.
 */
fun String?.parseAndFormatDateTime(context: Context): String? {
    return this?.let {
        DateUtils2.convertDateTime(
            it,
            context.getString(R.string.date_format_Z_gmt),
            "MMM dd yyyy, hh:mm aa"
        )
    }
}

fun String?.formatDateOnly(context: Context): String? {
    return this?.let {
        DateUtils2.convertDate(
            it,
            context.getString(R.string.date_format_Z_gmt),
            "MMM dd, yyyy"
        )
    }
}

fun String?.formatDateTime(context: Context): String? {
    return this?.let {
        DateUtils2.convertDate(
            it,
            context.getString(R.string.date_format_Z_gmt),
            "MMM dd yyyy, hh:mm aa"
        )
    }
}
