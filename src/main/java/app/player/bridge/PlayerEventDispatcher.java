/*
 * Receives player, text, video and metadata events from one SimpleExoPlayer and fans each out to
 * the matching listener list. It also serves as the registry that callers use to add and remove
 * those listeners. The constructor subscribes it to the player, so events flow as soon as it
 * exists. Analytics listeners are not kept here but are passed straight to the player. Each list
 * is copy-on-write, so a listener may add or remove listeners during a dispatch while the loop in
 * progress keeps iterating over its old snapshot.
 */
package app.player.bridge;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoListener;

import app.player.core.callbacks.TextOutputListener;
import player.events.MetadataListener;
import player.events.SubtitleListener;
import player.events.PlaybackEventListener;
import player.events.PlayerStateListener;
import player.events.TimelineListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PlayerEventDispatcher implements PlayerListeners, Player.EventListener, TextOutput, VideoListener, MetadataOutput {

    public final SimpleExoPlayer player;
    /**
     * State listeners receive state changes, errors, video sizes and the first-frame signal, which
     * arrives as onReady.
     */
    public final CopyOnWriteArrayList<PlayerStateListener> stateListeners
            = new CopyOnWriteArrayList<PlayerStateListener>();
    public final CopyOnWriteArrayList<PlaybackEventListener> playbackParamsListeners
            = new CopyOnWriteArrayList<PlaybackEventListener>();
    /**
     * Receives subtitle cues in onCues, ahead of the text output listeners.
     */
    public final CopyOnWriteArrayList<SubtitleListener> audioListeners
            = new CopyOnWriteArrayList<SubtitleListener>();
    public final CopyOnWriteArrayList<TimelineListener> timelineListeners
            = new CopyOnWriteArrayList<TimelineListener>();
    public final CopyOnWriteArrayList<app.player.core.callbacks.VideoListener> videoListeners
            = new CopyOnWriteArrayList<app.player.core.callbacks.VideoListener>();
    public final CopyOnWriteArrayList<TextOutputListener> textOutputListeners
            = new CopyOnWriteArrayList<TextOutputListener>();
    /**
     * A single optional receiver rather than a list: setting it replaces the previous one, and
     * null turns forwarding off.
     */
    public MetadataListener metadataOutput;

    /**
     * Registers for player state, text, metadata and video events. The logger is added as a
     * second, direct metadata output, so it receives metadata even when metadataOutput is unset.
     */
    public PlayerEventDispatcher(SimpleExoPlayer player, PlaybackEventLogger eventListener) {
        this.player = player;
        player.addListener(this);
        player.addTextOutput(this);
        player.addMetadataOutput(this);
        player.addVideoListener(this);
        player.addMetadataOutput(eventListener);
    }

    @Override
    public final void addStateListener(PlayerStateListener listener) {
        stateListeners.add(listener);
    }

    @Override
    public final void removeStateListener(PlayerStateListener listener) {
        stateListeners.remove(listener);
    }

    @Override
    public final void addEventListener(PlaybackEventListener listener) {
        playbackParamsListeners.add(listener);
    }

    @Override
    public final void removeEventListener(PlaybackEventListener listener) {
        playbackParamsListeners.remove(listener);
    }

    @Override
    public final void addAudioListener(SubtitleListener listener) {
        audioListeners.add(listener);
    }

    @Override
    public final void removeAudioListener(SubtitleListener listener) {
        audioListeners.remove(listener);
    }

    @Override
    public final void addTimelineListener(TimelineListener listener) {
        timelineListeners.add(listener);
    }

    @Override
    public final void removeTimelineListener(TimelineListener listener) {
        timelineListeners.remove(listener);
    }

    /**
     * Adds the analytics listener to the player itself; nothing is stored here.
     */
    @Override
    public final void applyAudioAttributes(AnalyticsListener attributes) {
        player.addAnalyticsListener(attributes);
    }

    /**
     * Removes the given analytics listener from the player; the controller uses this to drop its
     * previous track listener.
     */
    @Override
    public final void applyAudioAttributesCopy(AnalyticsListener attributes) {
        player.removeAnalyticsListener(attributes);
    }

    @Override
    public final void addVideoListener(app.player.core.callbacks.VideoListener listener) {
        videoListeners.add(listener);
    }

    @Override
    public final void removeVideoListener(app.player.core.callbacks.VideoListener listener) {
        videoListeners.remove(listener);
    }

    @Override
    public final void addTextOutputListener(TextOutputListener listener) {
        textOutputListeners.add(listener);
    }

    @Override
    public final void removeTextOutputListener(TextOutputListener listener) {
        textOutputListeners.remove(listener);
    }

    @Override
    public final void setMetadataOutput(MetadataListener output) {
        metadataOutput = output;
    }

    @Override
    public final void onMetadata(Metadata metadata) {
        // Read into a local once, so a concurrent setMetadataOutput cannot null it between the
        // check and the call.
        MetadataListener metadataOutput = this.metadataOutput;
        if (metadataOutput != null) {
            metadataOutput.onMetadata(metadata);
        }
    }

    @Override
    public final void onCues(List<Cue> list) {
        // Subtitle cues go to the audio listeners, because the SubtitleListener interface carries
        // onSubtitleCues.
        for (SubtitleListener audioListener : audioListeners) {
            audioListener.onSubtitleCues(list);
        }
        for (TextOutputListener textOutputListener : textOutputListeners) {
            textOutputListener.onTrackMetadata(list);
        }
    }

    /**
     * Size changes go to state listeners first, then to video listeners.
     */
    @Override
    public final void onVideoSizeChanged(int width, int height, int rotationDegrees, float ratio) {
        for (PlayerStateListener listener : stateListeners) {
            listener.onVideoSizeChanged(width, height, rotationDegrees, ratio);
        }
        for (app.player.core.callbacks.VideoListener listener : videoListeners) {
            listener.onVideoSizeChanged(width, height, rotationDegrees, ratio);
        }
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        for (PlayerStateListener listener : stateListeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }


    /**
     * Playback errors reach only the state listeners, through onError.
     */
    @Override
    public final void onPlayerError(ExoPlaybackException error) {
        for (PlayerStateListener listener : stateListeners) {
            listener.onError(error);
        }
    }

    /**
     * Seeks, track changes, loading, discontinuities, shuffle and repeat changes are all ignored
     * here.
     */
    @Override
    public final void onSeekProcessed() {

    }

    /**
     * The first rendered frame is reported to state listeners as onReady, then to video listeners
     * as onRenderedFirstFrame.
     */
    @Override
    public final void onRenderedFirstFrame() {
        for (PlayerStateListener listener : stateListeners) {
            listener.onReady();
        }
        for (app.player.core.callbacks.VideoListener listener : videoListeners) {
            listener.onRenderedFirstFrame();
        }
    }


    /**
     * The reason argument is dropped; listeners receive only the timeline and the manifest.
     */
    @Override
    public final void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        for (TimelineListener timelineListener : timelineListeners) {
            timelineListener.onTimelineChanged(timeline, manifest);
        }
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParams) {
        for (PlaybackEventListener playbackEventListener : playbackParamsListeners) {
            playbackEventListener.onPlaybackParametersChanged(playbackParams);
        }
    }

    @Override
    public final void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public final void onLoadingChanged(boolean b) {

    }

    @Override
    public final void onPositionDiscontinuity(int value) {

    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean enabled) {

    }

    @Override
    public final void onRepeatModeChanged(int value) {

    }

}
