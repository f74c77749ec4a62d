// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.SimpleExoPlayer: a player engine that moves through idle, buffering, ready and ended, keeps the position it is given and plays nothing.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {
    /**
     * Reports four renderers of these fixed types whatever the renderers factory is, while
     * ExoPlayer counts the renderers the factory actually built.
     */
    private static final int[] RENDERER_TYPES = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT, C.TRACK_TYPE_METADATA};

    private final Handler handler;
    private final TrackSelector trackSelector;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<TextOutput> textOutputs = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<MetadataOutput> metadataOutputs = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<AnalyticsListener> analyticsListeners = new CopyOnWriteArraySet<>();
    private final Runnable endCheck = this::checkEnded;

    private MediaSource mediaSource;
    private Timeline timeline = Timeline.EMPTY;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private float volume = 1f;
    private Surface surface;
    private boolean released;
    /** Position at positionAnchorMs; while ready and playing it advances with the clock at the playback speed. */
    private long positionMs;
    private long positionAnchorMs;

    SimpleExoPlayer(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector, LoadControl loadControl,
                    DrmSessionManager<FrameworkMediaCrypto> drmSessionManager, Looper looper) {
        // The context, renderers factory, load control and DRM session manager are ignored here,
        // while ExoPlayer builds its renderers, buffering and DRM from them.
        this.trackSelector = trackSelector;
        this.handler = new Handler(looper);
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void addTextOutput(TextOutput output) {
        textOutputs.add(output);
    }

    public void addMetadataOutput(MetadataOutput output) {
        metadataOutputs.add(output);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void addAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.add(listener);
    }

    public void removeAnalyticsListener(AnalyticsListener listener) {
        analyticsListeners.remove(listener);
    }

    public TrackSelector getTrackSelector() {
        return trackSelector;
    }

    /** Nothing is loaded, so there are no track groups. */
    public TrackGroupArray getCurrentTrackGroups() {
        return TrackGroupArray.EMPTY;
    }

    /** Starts preparing: buffering now, ready with the source's timeline once the Looper runs. */
    public void prepare(MediaSource source) {
        if (released) {
            return;
        }
        mediaSource = source;
        timeline = Timeline.EMPTY;
        positionMs = 0;
        positionAnchorMs = SystemClock.elapsedRealtime();
        setPlaybackState(STATE_BUFFERING);
        handler.post(() -> onSourcePrepared(source));
    }

    /** Prepares the last media source again after stop or an error left the player idle. */
    public void retry() {
        if (mediaSource != null && playbackState == STATE_IDLE) {
            long position = positionMs;
            prepare(mediaSource);
            positionMs = position;
        }
    }

    private void onSourcePrepared(MediaSource source) {
        if (released || source != mediaSource || playbackState != STATE_BUFFERING) {
            return;
        }
        // Every source gets one window of unknown length, whatever the source holds, unlike
        // ExoPlayer, which takes the timeline from the loaded media.
        timeline = new SingleWindowTimeline(C.TIME_UNSET);
        for (EventListener listener : listeners) {
            listener.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_PREPARED);
            // Reports no tracks and never consults the track selector, while ExoPlayer reports the
            // tracks it selected from the loaded media.
            listener.onTracksChanged(TrackGroupArray.EMPTY, new TrackSelectionArray());
        }
        setPlaybackState(STATE_READY);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        anchorPosition();
        this.playWhenReady = playWhenReady;
        notifyState();
        scheduleEndCheck();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void seekTo(long positionMs) {
        long duration = getDuration();
        this.positionMs = Math.max(0, duration == C.TIME_UNSET ? positionMs : Math.min(positionMs, duration));
        positionAnchorMs = SystemClock.elapsedRealtime();
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
        }
        if (playbackState == STATE_ENDED) {
            setPlaybackState(STATE_READY);
        }
        for (EventListener listener : listeners) {
            listener.onSeekProcessed();
        }
        scheduleEndCheck();
    }

    /** For a stream of unknown length the default position is its live edge, which is where playback stands. */
    public void seekToDefaultPosition() {
        seekTo(getDuration() == C.TIME_UNSET ? getCurrentPosition() : 0);
    }

    public long getCurrentPosition() {
        long position = positionMs;
        if (playbackState == STATE_READY && playWhenReady) {
            position += (long) ((SystemClock.elapsedRealtime() - positionAnchorMs) * playbackParameters.speed);
        }
        long duration = getDuration();
        return duration == C.TIME_UNSET ? position : Math.min(position, duration);
    }

    public long getDuration() {
        if (timeline.isEmpty()) {
            return C.TIME_UNSET;
        }
        return timeline.getWindow(0, new Timeline.Window()).getDurationMs();
    }

    /** Nothing is loaded ahead of the playback position, so the buffered share is the played share. */
    public int getBufferedPercentage() {
        long duration = getDuration();
        if (duration == C.TIME_UNSET) {
            return 0;
        }
        return duration == 0 ? 100 : (int) Math.max(0, Math.min(100, getCurrentPosition() * 100 / duration));
    }

    public Timeline getCurrentTimeline() {
        return timeline;
    }

    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    public float getVolume() {
        return volume;
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        anchorPosition();
        playbackParameters = parameters == null ? PlaybackParameters.DEFAULT : parameters;
        for (EventListener listener : listeners) {
            listener.onPlaybackParametersChanged(playbackParameters);
        }
        scheduleEndCheck();
    }

    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    public int getRendererCount() {
        return RENDERER_TYPES.length;
    }

    public int getRendererType(int index) {
        return RENDERER_TYPES[index];
    }

    /** Stops playback and keeps the position; the player is idle until prepared again. */
    public void stop() {
        anchorPosition();
        handler.removeCallbacks(endCheck);
        // Clears the timeline, while ExoPlayer's stop() without a reset keeps the timeline and
        // position.
        timeline = Timeline.EMPTY;
        setPlaybackState(STATE_IDLE);
    }

    public void release() {
        stop();
        released = true;
        mediaSource = null;
        surface = null;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        textOutputs.clear();
        metadataOutputs.clear();
        videoListeners.clear();
        analyticsListeners.clear();
    }

    private void anchorPosition() {
        positionMs = getCurrentPosition();
        positionAnchorMs = SystemClock.elapsedRealtime();
    }

    private void setPlaybackState(int state) {
        if (playbackState == state) {
            return;
        }
        anchorPosition();
        playbackState = state;
        notifyState();
        scheduleEndCheck();
    }

    private void notifyState() {
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    private void scheduleEndCheck() {
        handler.removeCallbacks(endCheck);
        long duration = getDuration();
        if (playbackState == STATE_READY && playWhenReady && duration != C.TIME_UNSET) {
            long remaining = (long) ((duration - getCurrentPosition()) / playbackParameters.speed);
            handler.postDelayed(endCheck, Math.max(0, remaining));
        }
    }

    private void checkEnded() {
        long duration = getDuration();
        if (playbackState == STATE_READY && duration != C.TIME_UNSET && getCurrentPosition() >= duration) {
            setPlaybackState(STATE_ENDED);
        } else {
            scheduleEndCheck();
        }
    }

    /** One seekable, non-dynamic window of the given length (C.TIME_UNSET when unknown). */
    private static final class SingleWindowTimeline extends Timeline {
        private final long durationUs;

        SingleWindowTimeline(long durationUs) {
            this.durationUs = durationUs;
        }

        @Override
        public int getWindowCount() {
            return 1;
        }

        @Override
        public Window getWindow(int windowIndex, Window window) {
            if (windowIndex != 0) {
                throw new IndexOutOfBoundsException();
            }
            return window.set(true, false, durationUs);
        }
    }
}
