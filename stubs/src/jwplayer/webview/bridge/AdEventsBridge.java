// Stand-in for the JW Player SDK's JavaScript bridge for ad events: the controller it reports to.
package jwplayer.webview.bridge;

import jwplayer.webview.PlayerView2;

public final class AdEventsBridge {
    public PlayerView2 listener;
}
