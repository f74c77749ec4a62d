package app.ui.common.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import app.chat.enums.ErrorLogger

object CommonUtils {

    /** The drawable for [id], vector or not, on every API level. */
    @JvmStatic
    fun getOptimalDrawable(@DrawableRes id: Int, context: Context): Drawable? = AppCompatResources.getDrawable(context, id)

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    @JvmStatic
    fun isTextNotEmpty(text: CharSequence?): Boolean = isNotEmpty(text)

    /** The duration text in milliseconds, 0 when it cannot be read. */
    @JvmStatic
    fun parseDuration(duration: String?): Long = ErrorLogger.toMillis(duration)

    @JvmStatic
    fun logException(throwable: Throwable?) = ErrorLogger.logException(throwable)
}
