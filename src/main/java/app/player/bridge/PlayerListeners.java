/*
 * Registry for the observers of one player, split by kind of event. Most kinds have paired add and
 * remove calls, metadata has a single replaceable output, and analytics listeners go to the player
 * itself.
 */
package app.player.bridge;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import app.player.core.callbacks.TextOutputListener;
import app.player.core.callbacks.VideoListener;
import player.events.MetadataListener;
import player.events.SubtitleListener;
import player.events.PlaybackEventListener;
import player.events.PlayerStateListener;
import player.events.TimelineListener;

public interface PlayerListeners {

    void addEventListener(PlaybackEventListener listener);

    void removeEventListener(PlaybackEventListener listener);

    void addStateListener(PlayerStateListener listener);

    void removeStateListener(PlayerStateListener listener);

    void addAudioListener(SubtitleListener listener);

    void removeAudioListener(SubtitleListener listener);

    void addTimelineListener(TimelineListener listener);

    void removeTimelineListener(TimelineListener listener);

    /**
     * Attaches an analytics listener to the underlying player; applyAudioAttributesCopy detaches
     * one, as PlayerEventDispatcher implements them.
     */
    void applyAudioAttributes(AnalyticsListener attributes);

    void applyAudioAttributesCopy(AnalyticsListener attributes);

    void setMetadataOutput(MetadataListener output);

    void addVideoListener(VideoListener listener);

    void removeVideoListener(VideoListener listener);

    void addTextOutputListener(TextOutputListener listener);

    void removeTextOutputListener(TextOutputListener listener);
}
