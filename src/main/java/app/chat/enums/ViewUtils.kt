package app.chat.enums

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.data.model.common.deeplink.DeeplinkModel
import com.bumptech.glide.Glide
import com.google.gson.Gson
import org.json.JSONObject
import java.util.Locale

object ViewUtils {

    private const val DEFAULT_AVATAR_COLOR = "#009AE0"

    //region Images

    @JvmStatic
    @JvmOverloads
    fun loadImage(image: ImageView?, imageUrl: String?, @DrawableRes placeHolderId: Int? = null) {
        if (image == null) return
        val request = Glide.with(image).load(imageUrl)
        if (placeHolderId != null) {
            request.placeholder(placeHolderId).error(placeHolderId).into(image)
        } else {
            request.into(image)
        }
    }

    @JvmStatic
    fun loadImage(image: ImageView?, imageUrl: String?, placeholder: Drawable) =
        loadImageWithPlaceholder(image, imageUrl, placeholder)

    @JvmStatic
    fun loadImageWithPlaceholder(image: ImageView?, imageUrl: String?, placeholder: Drawable?) {
        if (image == null) return
        Glide.with(image).load(imageUrl).placeholder(placeholder).error(placeholder).into(image)
    }

    @JvmStatic
    fun loadImageWithDrawable(image: ImageView?, imageUrl: String?, placeholder: Drawable?) =
        loadImageWithPlaceholder(image, imageUrl, placeholder)

    @JvmStatic
    fun setImageWithFallbackDrawable(image: ImageView?, imageUrl: String?, placeholder: Drawable?) =
        loadImageWithPlaceholder(image, imageUrl, placeholder)

    @JvmStatic
    @JvmOverloads
    fun loadIcon(image: ImageView?, imageUrl: String?, placeholder: Drawable? = null) =
        loadImageWithPlaceholder(image, imageUrl, placeholder)

    @JvmStatic
    @JvmOverloads
    fun setImage(image: ImageView?, imageUrl: String?, placeholder: Drawable? = null) =
        loadImageWithPlaceholder(image, imageUrl, placeholder)

    @JvmStatic
    fun setImageWithPlaceholder(image: ImageView?, imageUrl: String?, @DrawableRes placeHolderId: Int?) =
        loadImage(image, imageUrl, placeHolderId)

    @JvmStatic
    fun loadImageNoPlaceholder(image: ImageView?, imageUrl: String?) = loadImage(image, imageUrl)

    @JvmStatic
    fun loadBackgroundImage(image: ImageView?, imageUrl: String?) = loadImage(image, imageUrl)

    /** Loads the picture at [imageUrl]; without one (or while loading) shows the initial of [name]. */
    @JvmStatic
    fun loadAvatar(image: ImageView?, imageUrl: String?, name: String?) =
        loadImageWithPlaceholder(image, imageUrl, getNameDrawable(name))

    @JvmStatic
    fun loadProfileImage(image: ImageView?, imageUrl: String?, name: String?) = loadAvatar(image, imageUrl, name)

    @JvmStatic
    fun setProfileImage(image: ImageView?, imageUrl: String?, name: String?) = loadAvatar(image, imageUrl, name)

    @JvmStatic
    fun loadUserIcon(image: ImageView?, imageUrl: String?, name: String?) = loadAvatar(image, imageUrl, name)

    @JvmStatic
    fun loadImageWithName(imageView: ImageView?, imgUrl: String?, placeHolderId: String?) =
        loadAvatar(imageView, imgUrl, placeHolderId)

    @JvmStatic
    fun setNameImage(image: ImageView?, name: String?) = loadAvatar(image, null, name)

    @JvmStatic
    fun loadShareIcon(image: ImageView?, imageUrl: String?, placeholder: Drawable?) =
        loadImageWithPlaceholder(image, imageUrl, placeholder)

    /** A round drawable in [color] holding the first letter of [name]. */
    @JvmStatic
    @JvmOverloads
    fun getNameDrawable(name: String?, color: String? = DEFAULT_AVATAR_COLOR): Drawable =
        InitialDrawable(
            name?.trim()?.firstOrNull()?.toString()?.uppercase(Locale.getDefault()) ?: "",
            parseColorOrNull(color) ?: Color.parseColor(DEFAULT_AVATAR_COLOR)
        )

    @JvmStatic
    @JvmOverloads
    fun getNamePlaceholder(name: String?, color: String? = DEFAULT_AVATAR_COLOR): Drawable = getNameDrawable(name, color)

    @JvmStatic
    @JvmOverloads
    fun getPlaceholder(name: String?, color: String? = DEFAULT_AVATAR_COLOR): Drawable = getNameDrawable(name, color)

    @JvmStatic
    fun getShareIconPlaceholder(type: String?): Drawable = getNameDrawable(type)

    //endregion

    //region Colours

    /** The colour written as "#RRGGBB"/"#AARRGGBB" (the "#" may be left out), or null when it is not one. */
    @JvmStatic
    fun parseColorOrNull(color: String?): Int? {
        if (color.isNullOrBlank()) return null
        val text = color.trim()
        return try {
            Color.parseColor(if (text.startsWith("#")) text else "#$text")
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    @JvmStatic
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun getColorFromRes(context: Context, @ColorRes id: Int): Int = getColor(context, id)

    @JvmStatic
    fun resolveColor(context: Context, @ColorRes id: Int): Int = getColor(context, id)

    @JvmStatic
    fun setTextColor(textView: TextView?, colorString: String?, altColorString: String?) {
        val color = parseColorOrNull(colorString) ?: parseColorOrNull(altColorString) ?: return
        textView?.setTextColor(color)
    }

    @JvmStatic
    fun setTextColor(textView: TextView?, colorString: String?, altColor: Int) {
        textView?.setTextColor(parseColorOrNull(colorString) ?: altColor)
    }

    @JvmStatic
    fun setTextColorOrDefault(textView: TextView?, colorString: String?, altColorString: String?) =
        setTextColor(textView, colorString, altColorString)

    @JvmStatic
    fun setTextColorOrDefault(textView: TextView?, colorString: String?, altColor: Int) =
        setTextColor(textView, colorString, altColor)

    @JvmStatic
    fun setTextViewColors(textView: TextView?, colorString: String?, altColor: Int) =
        setTextColor(textView, colorString, altColor)

    @JvmStatic
    fun applyTextColor(textView: TextView?, colorString: String?, altColorString: String?) =
        setTextColor(textView, colorString, altColorString)

    @JvmStatic
    fun setColorOrDefault(textView: TextView?, colorString: String?, altColorString: String?) =
        setTextColor(textView, colorString, altColorString)

    @JvmStatic
    fun applyColors(textView: TextView?, colorString: String?, altColorString: String?) =
        setTextColor(textView, colorString, altColorString)

    @JvmStatic
    fun setBackgroundColor(view: View?, colorString: String?, altColorString: String?) {
        val color = parseColorOrNull(colorString) ?: parseColorOrNull(altColorString) ?: return
        view?.setBackgroundColor(color)
    }

    @JvmStatic
    fun setBackgroundColor(view: View?, colorString: String?, altColor: Int) {
        view?.setBackgroundColor(parseColorOrNull(colorString) ?: altColor)
    }

    @JvmStatic
    fun setBackgroundColorOrDefault(view: View?, colorString: String?, altColorString: String?) =
        setBackgroundColor(view, colorString, altColorString)

    @JvmStatic
    fun setBackgroundColorOrDefault(view: View?, colorString: String?, altColor: Int) =
        setBackgroundColor(view, colorString, altColor)

    @JvmStatic
    fun setBgColorOrDefault(view: View?, colorString: String?, altColor: Int) =
        setBackgroundColor(view, colorString, altColor)

    @JvmStatic
    fun applyBackgroundColor(view: View?, colorString: String?, altColorString: String?) =
        setBackgroundColor(view, colorString, altColorString)

    /** Tints [drawable] (mutated, so shared drawables keep their colour) with [color]. */
    @JvmStatic
    fun tintDrawable(drawable: Drawable?, color: Int) {
        drawable?.mutate()?.let { DrawableCompat.setTint(it, color) }
    }

    @JvmStatic
    fun setDrawableColor(drawable: Drawable?, color: Int) = tintDrawable(drawable, color)

    @JvmStatic
    fun setDrawableTint(drawable: Drawable?, color: Int) = tintDrawable(drawable, color)

    @JvmStatic
    fun setTint(drawable: Drawable?, color: Int) = tintDrawable(drawable, color)

    @JvmStatic
    fun setTintColor(drawable: Drawable?, color: Int) = tintDrawable(drawable, color)

    @JvmStatic
    fun applyTint(drawable: Drawable?, color: Int) = tintDrawable(drawable, color)

    /** Tints [drawable] with [colorString] (else [altColorString]) and makes it [view]'s background. */
    @JvmStatic
    fun setBackgroundWithColor(drawable: Drawable?, view: View?, colorString: String?, altColorString: String?) {
        if (drawable == null || view == null) return
        val tinted = drawable.mutate()
        val color = parseColorOrNull(colorString) ?: parseColorOrNull(altColorString)
        if (color != null) {
            DrawableCompat.setTint(tinted, color)
        }
        view.background = tinted
    }

    @JvmStatic
    fun setDrawableColor(drawable: Drawable?, view: View?, colorString: String?, altColorString: String?) =
        setBackgroundWithColor(drawable, view, colorString, altColorString)

    @JvmStatic
    fun setBackgroundDrawableColor(drawable: Drawable?, view: View?, color: String?, altColor: String?) =
        setBackgroundWithColor(drawable, view, color, altColor)

    @JvmStatic
    fun applyBackgroundTint(drawable: Drawable?, view: View?, colorString: String?, altColorString: String?) =
        setBackgroundWithColor(drawable, view, colorString, altColorString)

    @JvmStatic
    fun setBackgroundTint(drawable: Drawable?, view: View?, colorString: String?, altColorString: String?) =
        setBackgroundWithColor(drawable, view, colorString, altColorString)

    @JvmStatic
    fun tintBackground(drawable: Drawable?, view: View?, colorString: String?, altColorString: String?) =
        setBackgroundWithColor(drawable, view, colorString, altColorString)

    @JvmStatic
    fun setTriangleColor(drawable: Drawable?, view: View?, colorString: String?, altColorString: String?) =
        setBackgroundWithColor(drawable, view, colorString, altColorString)

    /** Tints [view]'s own background with [colorString] (else [altColorString]). */
    @JvmStatic
    fun setTriangleColor(view: View?, colorString: String?, altColorString: String?) {
        val color = parseColorOrNull(colorString) ?: parseColorOrNull(altColorString) ?: return
        tintDrawable(view?.background, color)
    }

    @JvmStatic
    fun setImageTint(imageView: ImageView?, colorString: String?, altColorString: String?) {
        val color = parseColorOrNull(colorString) ?: parseColorOrNull(altColorString) ?: return
        imageView?.setColorFilter(color)
    }

    @JvmStatic
    fun applyImageTint(imageView: ImageView?, colorString: String?, altColorString: String?) =
        setImageTint(imageView, colorString, altColorString)

    @JvmStatic
    fun setTint(imageView: ImageView?, colorString: String?, altColorString: String?) =
        setImageTint(imageView, colorString, altColorString)

    //endregion

    //region Views

    @JvmStatic
    fun dpToPx(dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics).toInt()

    @JvmStatic
    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

    /** Enables or disables [view] and, for a group, every view inside it. */
    @JvmStatic
    fun setTouchEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setTouchEnabled(view.getChildAt(i), enabled)
            }
        }
    }

    //endregion

    /** The scope's source type as sent to the server: "org", "course", "batch" or "multiple_course". */
    @JvmStatic
    fun getSourceType(scope: Int): String? =
        AppHelper.CourseScope.values().firstOrNull { it.value == scope }?.name?.lowercase(Locale.ROOT)

    @JvmStatic
    fun sourceTypeOf(scope: Int): String? = getSourceType(scope)

    @JvmStatic
    fun jsonObjectToDeeplinkModel(json: JSONObject): DeeplinkModel =
        Gson().fromJson(json.toString(), DeeplinkModel::class.java)

    private class InitialDrawable(private val text: String, color: Int) : Drawable() {

        private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = Color.WHITE
            textAlign = Paint.Align.CENTER
        }

        override fun draw(canvas: Canvas) {
            val bounds = bounds
            val radius = Math.min(bounds.width(), bounds.height()) / 2f
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, circlePaint)
            textPaint.textSize = radius
            val y = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText(text, bounds.exactCenterX(), y, textPaint)
        }

        override fun setAlpha(alpha: Int) {
            circlePaint.alpha = alpha
            textPaint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            circlePaint.colorFilter = colorFilter
            textPaint.colorFilter = colorFilter
        }

        @Suppress("OVERRIDE_DEPRECATION")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}

fun ImageView.loadImage(imageUrl: String?, @DrawableRes placeHolderId: Int?) =
    ViewUtils.loadImage(this, imageUrl, placeHolderId)

fun TextView.setTextColorOrDefault(colorString: String?, altColorString: String?) =
    ViewUtils.setTextColor(this, colorString, altColorString)

fun View.setBackgroundColorOrDefault(colorString: String?, altColorString: String?) =
    ViewUtils.setBackgroundColor(this, colorString, altColorString)
