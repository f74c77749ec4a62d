package jwplayer.webview;

import android.webkit.JavascriptInterface;

/**
 * The page's SafeRegionHandler: receives the web player's safe region and hands it to its owner.
 */
public final class ScriptEventListener {

    public PlayerController owner;

    @JavascriptInterface
    public void onSafeRegion(String jsonSafeRegion) {
        if (owner != null) {
            owner.onSafeRegionResult(jsonSafeRegion);
        }
    }
}
