/*
 * Hosts a web page inside a home-feed card and lets that page call back into the app. init
 * configures the WebView once: JavaScript, cookies, DOM storage and a client that records each
 * page URL as it starts loading. It also registers MobileBridge under the name "mobile". bindCard
 * sizes the view, loads the model's URL and remembers it as cardUrl. The bridge's deeplink call is
 * honoured only while the current page shares scheme, host and port with cardUrl; its height call
 * forwards the reported height to the updateHeight callback given at construction.
 */
package app.homefeed.holder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.LinearLayoutCompat
import app.chat.enums.DeeplinkRouter
import app.chat.enums.ViewUtils
import app.homefeed.presenter.DynamicCardViewHolder
import app.data.model.homefeed.cards.HomeFeedModel
import app.data.model.homefeed.webview.WebViewModel
import app.ui.common.aboutus.VideoEnabledWebView
import co.thanos.ykzsw.R
import org.json.JSONObject

@SuppressLint("AddJavascriptInterface")
class WebViewCardHolder(
    itemView: View,
    viewType: Int,
    mContext: Context,
    val updateHeight: (position: Int, height: Int) -> Unit
) :
    DynamicCardViewHolder(itemView, viewType, mContext) {
    private var webView: VideoEnabledWebView

    /**
     * Volatile because bridge methods run on a WebView background thread, while these fields are
     * written on the main thread.
     */
    @Volatile
    private var cardUrl: String? = null

    @Volatile
    private var pageUrl: String? = null

    init {
        webView = itemView.findViewById(R.id.webView)
        webView.settings.javaScriptEnabled = true

        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Recording the URL when each page starts lets isCardOrigin check the page
                // actually shown, including after a redirect or navigation away from the card URL.
                pageUrl = url
                super.onPageStarted(view, url, favicon)
            }
        }
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.allowFileSchemeCookies()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        }

        webView.addJavascriptInterface(MobileBridge(), "mobile")

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.domStorageEnabled = true
        webView.settings.pluginState = WebSettings.PluginState.ON_DEMAND
        webView.settings.setAppCacheEnabled(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
    }

    override fun bindCard(option: HomeFeedModel) {
        val model: WebViewModel? = option.data?.data as WebViewModel?
        model?.let {
            bindViewAll(it.viewAll)
            setTitleText(it.title)
            webView.layoutParams = LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewUtils.dpToPx(model.height)
            )
            // cardUrl is set before loading, so the origin check refers to this card and not to
            // one the recycled holder showed earlier.
            cardUrl = it.url
            webView.loadUrl(it.url)
        }
    }

    /**
     * Returns false if either URL is null. Scheme and host compare case-insensitively, so URLs
     * differing only in host case match, while differing schemes do not; ports compare as parsed,
     * so an implicit port (-1) differs from an explicit default one.
     */
    private fun isCardOrigin(): Boolean {
        val expected = cardUrl?.let { Uri.parse(it) } ?: return false
        val current = pageUrl?.let { Uri.parse(it) } ?: return false
        return expected.scheme.equals(current.scheme, true) &&
            expected.host.equals(current.host, true) &&
            expected.port == current.port
    }

    // Exposed to the page's scripts under the name "mobile".
    inner class MobileBridge {
        @JavascriptInterface
        fun exceuteDeeplink(state: String) {
            if (!isCardOrigin()) return
            val model = ViewUtils.jsonObjectToDeeplinkModel(JSONObject(state))
            DeeplinkRouter.handleDeeplink(context, model, null)
        }

        @JavascriptInterface
        fun updateHeight(height: String) {
            // A non-integer string makes toInt throw NumberFormatException. The value is passed on
            // unconverted, together with the holder's position, which is -1 when the holder is
            // unbound.
            val heightInPx = height.toInt()
            this@WebViewCardHolder.updateHeight(adapterPosition, heightInPx)
        }
    }

}
