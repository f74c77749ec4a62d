package jwplayer.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import jwplayer.licensing.LicenseInfo;
import video.player.sdk.bridge.validation.ApplicationComponent;
import video.player.sdk.bridge.validation.EventArg;
import video.player.sdk.bridge.validation.Validation;
import jwplayer.utils.WebViews;

/**
 * Evaluates JavaScript calls in the global JS scope of the WebView. Queueable calls are held back
 * while the player is not ready.
 */
public final class WebViewPlayer extends PlayerBridge {

    public final Context context;
    public final WebView webView;
    public final Handler handler;
    public final PendingQueue pendingQueue;

    public boolean playerReady;

    public LicenseInfo config;

    public WebViewPlayer(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
        handler = new Handler(Looper.getMainLooper());
        pendingQueue = new PendingQueue(this);
    }

    @Override
    public final void dispatch(final String jsCall,
                               final boolean modifier, boolean modified,
                               final EventArg... eventArgs) {
        if (playerReady || !modified) {
            Validation validation = config.validation;
            if (validation != Validation.INVALID) {
                // Do not dispatch the call if any argument does not pass validation
                for (EventArg eventArg : eventArgs) {
                    if (!ApplicationComponent.isValid(context, eventArg, validation)) {
                        return;
                    }
                }
            }
            handler.post(() -> evaluateScript(modifier, jsCall));
        } else {
            pendingQueue.queue.add(new PendingEvent(jsCall, modifier, eventArgs));
        }
    }

    private void evaluateScript(final boolean queued, final String script) {
        WebViews.evaluate(webView, script);
    }

    /**
     * Stores the given call as the current pending event.
     */
    public final void queue(final String jsCall,
                            final EventArg... eventArgs) {
        pendingQueue.setCurrent(jsCall, eventArgs);
    }
}
