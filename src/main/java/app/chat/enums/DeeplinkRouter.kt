/*
 * Turns a deeplink model into an Intent and starts it, with the model's screen value picking the
 * target. handleDeeplink drops missing input and logs when no activity can take the intent, while
 * buildDeeplinkIntent does the mapping. An unknown screen goes to the app's launch activity with
 * the model attached. The hash stored by setHash is shared state that is read when a web link
 * holds the placeholder, so it must be set before such links open.
 */
package app.chat.enums

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.model.common.deeplink.DeeplinkModel
import app.data.model.jwplayer.HelpVideoData
import app.ui.common.videostore.browse.BrowseStoreActivity
import app.ui.tutor.grow.videos.VideoTemplatesActivity

object DeeplinkRouter {

    const val PARAM_DEEPLINK_MODEL = "PARAM_DEEPLINK_MODEL"
    const val PARAM_USER_TYPE = "PARAM_USER_TYPE"

    private const val SCREEN_WEBVIEW = "UTIL_WEBVIEW"
    private const val SCREEN_APP_LAUNCH = "UTIL_APP_LAUNCH"
    private const val SCREEN_GROW_VIDEO_TEMPLATES = "GROW_VIDEO_TEMPLATES"
    private const val SCREEN_STORE_LISTING = "SCREEN_STORE_LISTING"
    private const val HASH_PLACEHOLDER = "{hash}"

    /**
     * Volatile so a hash set on one thread is seen by whichever thread builds the intent.
     */
    @Volatile
    private var hash: String? = null

    @JvmStatic
    fun setHash(hash: String?) {
        this.hash = hash
    }

    @JvmStatic
    @JvmOverloads
    fun handleDeeplink(context: Context?, deeplink: DeeplinkModel?, userType: Int? = null) {
        // A missing context, model or screen ends quietly, starting nothing.
        if (context == null || deeplink == null || deeplink.screen.isNullOrEmpty()) {
            return
        }
        try {
            context.startActivity(buildDeeplinkIntent(context, deeplink, userType))
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught; it is logged and the call returns.
            ErrorLogger.logException(e)
        }
    }

    @JvmStatic
    fun openHelpVideo(context: Context, helpVideo: HelpVideoData) {
        handleDeeplink(context, helpVideo.deeplink)
    }

    @JvmStatic
    @JvmOverloads
    fun buildDeeplinkIntent(context: Context, deeplink: DeeplinkModel, userType: Int? = null): Intent {
        return when (deeplink.screen) {
            SCREEN_WEBVIEW -> Intent(Intent.ACTION_VIEW, Uri.parse(withHash(deeplink.paramOne)))
            // Clear-task together with launchIntent's new-task flag restarts the app at its launch
            // screen.
            SCREEN_APP_LAUNCH -> launchIntent(context).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            SCREEN_GROW_VIDEO_TEMPLATES -> Intent(context, VideoTemplatesActivity::class.java)
                .putExtra(PARAM_DEEPLINK_MODEL, deeplink)
            SCREEN_STORE_LISTING -> Intent(context, BrowseStoreActivity::class.java)
                .putStringArrayListExtra(BrowseStoreActivity.PARAM_CATEGORY_IDS, ArrayList(listOfNotNull(deeplink.paramTwo)))
            else -> launchIntent(context).apply {
                putExtra(PARAM_DEEPLINK_MODEL, deeplink)
                if (userType != null) {
                    putExtra(PARAM_USER_TYPE, userType)
                }
            }
        }
    }

    private fun launchIntent(context: Context): Intent {
        // With no launch intent, a bare MAIN intent limited to this package is used.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).setPackage(context.packageName)
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    private fun withHash(url: String?): String {
        val link = url ?: ""
        // The hash is URI-encoded, and with no hash set the placeholder becomes empty text.
        return if (link.contains(HASH_PLACEHOLDER)) link.replace(HASH_PLACEHOLDER, Uri.encode(hash ?: "")) else link
    }
}
