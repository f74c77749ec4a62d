/*
 * Lifecycle contract between the session view and the object that hosts the player: the session is
 * attached first, then players are prepared and released one at a time, with hooks for callbacks,
 * analytics and caption styling.
 */
package app.player.bridge;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import jwplayer.webview.PlayerView2;
import player.config.PlayerConfig;
import player.events.PlayerCallback;

import java.util.Map;

public interface PlayerHost {

    void attachSession(PlayerView2 playerView);

    PlayerControl preparePlayer2(String path, boolean playWhenReady, long startPosition, boolean notifyCallback, int contentType, Map<String, String> headers, float level);

    void notifyStarted();

    void release(boolean force);

    void notifyPaused();

    void onDestroy();

    void onResume();

    void setCallback(PlayerCallback callback);

    void setTrackListener(AnalyticsListener listener);

    void applyCaptionStyle(PlayerConfig config);
}
