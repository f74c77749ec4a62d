package app.chat.enums

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

object DrawableUtils {

    /** A drawable of its own for [id], so tinting it leaves other users of the resource alone. */
    @JvmStatic
    fun getDrawable(@DrawableRes id: Int, context: Context?): Drawable? =
        context?.let { AppCompatResources.getDrawable(it, id)?.mutate() }
}
