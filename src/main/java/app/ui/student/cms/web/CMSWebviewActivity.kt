package app.ui.student.cms.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.base.BaseActivity

/**
 * A test's page (to take it, or its solutions) from the content server, the url given as
 * PARAM_CMS_URL, shown in a web view.
 */
class CMSWebviewActivity : BaseActivity() {

    var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createActivityComponent()?.inject(this)
        val web = WebView(this)
        web.settings.javaScriptEnabled = true
        web.webViewClient = WebViewClient()
        setContentView(web)
        webView = web
        intent.getStringExtra(PARAM_CMS_URL)?.let { web.loadUrl(it) }
    }

    override fun onBackPressed() {
        if (webView?.canGoBack() == true) webView?.goBack() else super.onBackPressed()
    }

    companion object {
        const val PARAM_CMS_URL = "PARAM_CMS_URL"
    }
}
