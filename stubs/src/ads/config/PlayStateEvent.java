// Stand-in for the JW Player SDK's play state event of a player view.
package ads.config;

import jwplayer.webview.LocationData;

public final class PlayStateEvent {
    public final LocationData state;

    public PlayStateEvent(LocationData state) {
        this.state = state;
    }
}
