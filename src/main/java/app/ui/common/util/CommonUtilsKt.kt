@file:JvmName("CommonUtilsKt")

package app.ui.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.Base64
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils

import app.chat.enums.AppHelper
import app.chat.enums.ShareHelper
import app.ui.common.media.player.time.TimeFormatter

import app.data.network.retrofit.RetrofitException
import app.ui.common.view.LoadingButton
import co.thanos.ykzsw.R

import java.io.IOException

import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Description: Check if the video type is YouTube
 */
fun String?.isYouTubeType(): Boolean = when {
    this == null -> false
    this.contentEquals(ShareHelper.VideoHost.YOUTUBE_NEW.type) -> true
    this.contentEquals(ShareHelper.VideoHost.YOUTUBE_HTML.type) -> true
    this.contentEquals(ShareHelper.VideoHost.YOUTUBE_EXO.type) -> true
    else -> false
}

/**
 * Description: If view has a different visibility state, set it to visible
 */
fun View.makeVisible() {
    // Skips the assignment when already visible, avoiding a redundant visibility change.
    if (this.visibility isNotEqual View.VISIBLE) {
        this.visibility = View.VISIBLE
    }
}

/**
 * Description: Given a boolean, convert to Flag Yes or No, or Invalid when null
 */
fun booleanToFlag(flag: Boolean?): Int = when (flag) {
    null -> AppHelper.Tristate.INVALID.value
    true -> AppHelper.Tristate.YES.value
    false -> AppHelper.Tristate.NO.value
}

/**
 * Description: Given a boolean, convert to a view visibility state (visible or gone)
 */
fun booleanToVisibility(flag: Boolean?): Int = if (flag == true) View.VISIBLE else View.GONE

/**
 * Description: Return each word of the input string in lowercase with its first letter capitalized
 */
@SuppressLint("DefaultLocale")
fun String.lowercaseWords(): String =
    this.split(" ").joinToString(" ") { it.toLowerCase().capitalize() }

/**
 * Description: Decode a Base64 encoded string and return a String
 */
fun String?.decodeBase64(): String? =
    if (this == null) null else String(Base64.decode(this, Base64.DEFAULT), Charsets.UTF_8)

/**
 * Description: Dp to Px
 */
fun Int?.dpToPx(context: Context?): Int = when {
    // Null value or null context gives 0; the float result is truncated toward zero, e.g. 3dp at
    // density 1.5 gives 4.5, then 4.
    this == null -> 0
    context == null -> 0
    else -> TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        context.resources.displayMetrics
    ).toInt()
}

//region Extensions

/**
 * Description: Pass the loading state to the button
 */
fun LoadingButton.setButtonLoading(loading: Boolean) {
    setLoading(loading = loading)
}

/**
 * Description: Given a normal string, convert to base64 string
 */
fun String?.encodeBase64(): String? =
    this?.let { Base64.encodeToString(this.toByteArray(Charsets.UTF_8), Base64.DEFAULT).trim() }

/**
 * Description: Convert a duration in milliseconds to a time string
 */
fun Long?.formatDuration(): String = when {
    this == null -> "0:00"
    // Negative durations show as zero; milliseconds are converted to seconds before formatting,
    // e.g. 90500 becomes 90.5.
    this < 0 -> "0:00"
    else -> TimeFormatter.format(this / 1000.0f)
}

/**
 * Description: Returns the appropriate error when the request fails
 */
fun Throwable?.toRetrofitException(retrofit: Retrofit?): RetrofitException = when (this) {
    is HttpException -> RetrofitException.asHttpError(url = this.response()?.raw()?.request()?.url()?.toString(), response = this.response(), retrofit = retrofit)
    is IOException -> RetrofitException.asNetworkError(this)
    else -> RetrofitException.asUnexpectedError(this)
}

/**
 * Description: Returns the appropriate error when the request fails
 */
fun <T> Response<T>?.responseToException(retrofit: Retrofit? = null): RetrofitException? = when {
    // A successful response yields no exception; null is reported as an unexpected error rather
    // than an HTTP one.
    this != null && this.isSuccessful -> null
    this == null -> RetrofitException.asUnexpectedError(Exception("Initilisation Exception"))
    else -> RetrofitException.asHttpError(url = this.raw().request().url().toString(), response = this, retrofit = retrofit)
}

fun View.makeGone() {
    if (this.visibility isNotEqual View.GONE) {
        this.visibility = View.GONE
    }
}

/**
 * Description: Checks whether a String if Base64 encoded
 */
fun String?.isBase64Encoded(): Boolean = try {
    this?.decodeBase64()?.encodeBase64()?.equals(this) == true
} catch (e: IllegalArgumentException) {
    false
}

/**
 * Description: Join the items to a string with the delimiter, or "null" when there are none
 */
fun Iterable<Any?>?.joinToStringOrNull(delimiter: CharSequence): String =
        this?.joinToString(separator = delimiter) ?: "null"
//endregion

//region Validations
/**
 * Description: Check if charSequence is numeric or not
 */
fun CharSequence?.isNumeric(): Boolean { return when {
    this == null -> false
    else -> {
        var i = 0
        val length = this.length
        while (i < length) {
            // Steps by code point so surrogate pairs are checked as one character; any Unicode
            // digit counts, not just ASCII 0-9, and an empty sequence returns true.
            val cp: Int = Character.codePointAt(this, i)
            if (!Character.isDigit(cp)) {
                return false
            }
            i += Character.charCount(cp)
        }
        true
    }
} }

/**
 * Description: Check if charSequence is a valid email or not
 */
fun CharSequence.isValidEmail() =
    this.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * Description: Check if the Flag is No, to work around with NULLs
 */
fun Int?.isFlagNo(): Boolean = this != null && this == AppHelper.Tristate.NO.value

infix fun Int?.isGreaterThan(toValue: Int): Boolean = this != null && (this > toValue)


/**
 * Description: Check if user is Guest or Tutor
 */
fun Int.isGuestOrTutor(): Boolean =
        this == AppHelper.UserRole.GUEST.value || this == AppHelper.UserRole.TUTOR.value

/**
 * Description: Check if user is Guest or Invalid
 */
fun Int.isGuestOrInvalid(): Boolean =
        this == AppHelper.UserRole.GUEST.value || this == AppHelper.Tristate.INVALID.value

/**
 * Description: Check if a string is a valid phone number or not
 */
fun String?.isValidPhoneNumber(): Boolean = this != null && this.length == 10 && this.isNumeric()

fun Int?.isNotInvalid(): Boolean = this != null && this != AppHelper.Tristate.INVALID.value

/**
 * Description: Check if String is not null and not empty
 */
fun String?.isNotEmpty(): Boolean = this != null && this.length > 0

/**
 * Description: Check if flag is not set (null or invalid)
 */
fun Int?.isInvalid(): Boolean = this == null || this == AppHelper.Tristate.INVALID.value

/**
 * Description: Check if long value is not set (null or invalid)
 */
fun Long?.isInvalid(): Boolean = this == null || this == AppHelper.Tristate.INVALID.value.toLong()

/**
 * Description: Check if the Flag is YES, to work around with NULLs
 */
fun Int?.isYes(): Boolean = this != null && this == AppHelper.Tristate.YES.value

/** Description: Check if the flag is set to YES in form of string */
fun String?.isYesValue(): Boolean = this != null && this == AppHelper.Tristate.YES.value.toString()

/**
 * Description: Shake animation
 */
fun View.shakeView() =
    this.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_shake))

/**
 * Description: Not equals operation
 */
infix fun Int.isNotEqual(value: Int): Boolean = this != value
//endregion
