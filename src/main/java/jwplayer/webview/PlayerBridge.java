package jwplayer.webview;

import video.player.sdk.bridge.validation.EventArg;

/**
 * Delivers events to the WebView as a global JS call that can be queued for future delivery.
 */
public abstract class PlayerBridge {

    public abstract void dispatch(String jsCall, boolean modifier, boolean modified, EventArg... eventArgs);

    public void send(final String jsCall) {
        dispatch(jsCall, true, true);
    }
}
