/*
 * Contract between the Web Player and the Java code around it. Most onX methods take the uniqueID
 * of an item together with JSON arrays, an index or a number, while onMobileEvent,
 * onSafeRegionResult and the three start or press callbacks take at most one string. The getters
 * expose the PlayerModel, the FragmentPresenter, the ProviderType state and the PlayerConfig.
 * PlaybackStateListener passes the result of getState to resolveState and registers the resolved
 * player through addSafeRegionCallback when it is a QualityListener.
 */
package jwplayer.webview;

import player.config.PlayerConfig;
import player.core.BasePlayer;
import video.player.sdk.webview.presenter.FragmentPresenter;
import jwplayer.webview.providers.ProviderType;

import org.json.JSONArray;

/**
 * Contract for anyone that can communicate with the Web Player and its host.
 */
public interface PlayerView2 {

    void sendEvent(String event, String key);

    void reportError(String error, Exception exception);

    void simulateTap();

    void onMobileEvent(String message);

    void setVisible(boolean visible);

    void setFullscreen(boolean fullscreen);

    PlayerModel getPlayerSessionState();

    void addSafeRegionCallback(QualityListener qualityListener);

    BasePlayer resolveState(ProviderType providerType);

    void onItemLoaded(String uniqueID);

    void onSubtitlesTrackChanged(String uniqueID, JSONArray tracks, int index);

    void onSubtitlesTracks(String uniqueID, JSONArray tracks, int index);

    void onAudioTracks(String uniqueID, JSONArray tracks, int index);

    void onAudioTrackChanged(String uniqueID, JSONArray tracks, int index);

    void onQualityChanged(String uniqueID, JSONArray levels, int index);

    void onQualityLevels(String uniqueID, JSONArray levels);

    void onPlaybackRate(String uniqueID, float playbackRate);

    void onSeekableRange(String uniqueID, double end);

    void onStateChange(String uniqueID, PlayerState playerState);

    void onPlayerReady(String uniqueID);

    void onSeeked(String uniqueID, double position);

    void onSafeRegionResult(String jsonSafeRegion);

    void onStartTimers();

    void onStartPlayback();

    void onPlayPressed();

    FragmentPresenter getApiBridge();

    ProviderType getState();

    /**
     * Returns the whole PlayerConfig, not a list of items.
     */
    PlayerConfig getPlaylist();
}
