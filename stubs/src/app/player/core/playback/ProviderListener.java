// Stand-in for the JW Player SDK's provider listener: what a native provider reports back to the web player.
package app.player.core.playback;

import org.json.JSONArray;

import jwplayer.webview.PlayerState;

public interface ProviderListener {
    void onStateChanged(String providerId, PlayerState state);

    void onSeeked(String providerId, double position);

    void onLoaded(String providerId);

    void onDurationChanged(String providerId, float duration);

    void onPlaybackRateChanged(String providerId, float rate);

    void onQualityLevels(String providerId, JSONArray levels);

    void onQualityChanged(String providerId, JSONArray levels, int currentLevel);

    void onAudioTracks(String providerId, JSONArray tracks, int currentTrack);

    void onAudioTrackChanged(String providerId, JSONArray tracks, int currentTrack);

    void onSubtitlesTracks(String providerId, JSONArray tracks, int currentTrack);

    void onMetadata(String providerId, String metadata);

    void reportError(String providerId, Exception error);

    void setPlaybackStarted(boolean started);

    void onProviderAttached();
}
