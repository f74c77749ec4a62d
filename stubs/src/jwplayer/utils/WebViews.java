// Stand-in for the JW Player SDK's WebView helper: evaluates a script in the page.
package jwplayer.utils;

import android.webkit.WebView;

public final class WebViews {
    private WebViews() {
    }

    public static void evaluate(WebView webView, String script) {
        webView.evaluateJavascript(script, null);
    }
}
