package app.chat.enums

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object UrlHelper {

    /** Opens [url] in the browser; a link without a scheme is taken as https. */
    @JvmStatic
    fun openUrl(context: Context?, url: String?) {
        if (context == null || url.isNullOrBlank()) return
        val link = url.trim().let { if (Uri.parse(it).scheme == null) "https://$it" else it }
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            ErrorLogger.logException(e)
        }
    }
}
