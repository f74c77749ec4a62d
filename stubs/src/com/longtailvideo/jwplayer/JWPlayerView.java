// Stand-in for the JW Player SDK's com.longtailvideo.jwplayer.JWPlayerView: takes a PlayerConfig or a playlist item, records play/pause/seek/fullscreen and reports them to its listeners; a tap asks the fullscreen handler to open the full player; plays nothing and has no ads.
package com.longtailvideo.jwplayer;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.longtailvideo.jwplayer.events.CompleteEvent;
import com.longtailvideo.jwplayer.events.PauseEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;
import com.longtailvideo.jwplayer.events.listeners.AdvertisingEvents;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.fullscreen.FullscreenHandler;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import ads.config.DoubleValue;
import ads.config.events.ConfigListener;
import ads.config.events.EventListener;
import ads.data.target.AdTargetEntry;
import player.config.PlayerConfig;

public class JWPlayerView extends FrameLayout {
    private final Set<VideoPlayerEvents.OnPlayListener> playListeners = new CopyOnWriteArraySet<>();
    private final Set<VideoPlayerEvents.OnPauseListener> pauseListeners = new CopyOnWriteArraySet<>();
    private final Set<VideoPlayerEvents.OnCompleteListener> completeListeners = new CopyOnWriteArraySet<>();
    private final Set<VideoPlayerEvents.OnErrorListener> errorListeners = new CopyOnWriteArraySet<>();
    private final Set<AdvertisingEvents.OnAdPlayListener> adPlayListeners = new CopyOnWriteArraySet<>();
    private final Set<AdvertisingEvents.OnAdPauseListener> adPauseListeners = new CopyOnWriteArraySet<>();
    private final Set<AdvertisingEvents.OnAdCompleteListener> adCompleteListeners = new CopyOnWriteArraySet<>();
    private final Set<AdvertisingEvents.OnAdSkippedListener> adSkippedListeners = new CopyOnWriteArraySet<>();
    private final Set<AdvertisingEvents.OnAdErrorListener> adErrorListeners = new CopyOnWriteArraySet<>();

    private final Set<EventListener> eventListeners = new CopyOnWriteArraySet<>();
    private final Set<ConfigListener> configListeners = new CopyOnWriteArraySet<>();
    private final JWFriendlyAdObstructions friendlyAdObstructions = new JWFriendlyAdObstructions();
    private final ExperimentalAPI experimentalAPI = new ExperimentalAPI();

    private PlayerConfig config;
    private AdTargetEntry item;
    private FullscreenHandler fullscreenHandler;
    private boolean fullscreen;
    private boolean playing;
    /** Position in seconds at positionAnchorMs; it advances with the clock while playing. */
    private double positionSeconds;
    private long positionAnchorMs;

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        config = new PlayerConfig.Builder().build();
        setOnClickListener(v -> openPlayer());
    }

    public JWPlayerView(Context context, PlayerConfig config) {
        super(context);
        setup(config);
        setOnClickListener(v -> openPlayer());
    }

    private void openPlayer() {
        if (fullscreenHandler != null) {
            fullscreenHandler.onOpenPlayer();
        }
    }

    /** Takes the config; its file, if any, becomes the loaded item, and autostart starts it. */
    public void setup(PlayerConfig config) {
        this.config = config;
        if (config.getFile() != null) {
            load(new AdTargetEntry.Builder().file(config.getFile()).image(config.getImage()).build());
        } else if (config.getPlaylist() != null && !config.getPlaylist().isEmpty()) {
            load(config.getPlaylist().get(0));
        }
    }

    /** Replaces the current item: playback stops and the position returns to 0. */
    public void load(AdTargetEntry item) {
        stop();
        this.item = item;
        positionSeconds = 0;
        positionAnchorMs = SystemClock.elapsedRealtime();
        if (config != null && config.isAutostart()) {
            play();
        }
    }

    /** Does nothing without a loaded item or while already playing. */
    public void play() {
        if (item == null || playing) {
            return;
        }
        positionAnchorMs = SystemClock.elapsedRealtime();
        playing = true;
        for (VideoPlayerEvents.OnPlayListener listener : playListeners) {
            listener.onPlay(new PlayEvent());
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        positionSeconds = getPosition();
        playing = false;
        for (VideoPlayerEvents.OnPauseListener listener : pauseListeners) {
            listener.onPause(new PauseEvent());
        }
    }

    /** Stops playback of the current item and reports it complete. */
    public void stop() {
        if (!playing) {
            return;
        }
        positionSeconds = getPosition();
        playing = false;
        for (VideoPlayerEvents.OnCompleteListener listener : completeListeners) {
            listener.onComplete(new CompleteEvent());
        }
    }

    /** Position in seconds; negative values are clamped to 0. */
    public void seek(double position) {
        positionSeconds = Math.max(0, position);
        positionAnchorMs = SystemClock.elapsedRealtime();
    }

    public double getPosition() {
        if (!playing) {
            return positionSeconds;
        }
        return positionSeconds + (SystemClock.elapsedRealtime() - positionAnchorMs) / 1000.0;
    }

    /** Tells the fullscreen handler about a change; setting the current value again does nothing. */
    public void setFullscreen(boolean fullscreen, boolean allowRotation) {
        if (this.fullscreen == fullscreen) {
            return;
        }
        this.fullscreen = fullscreen;
        if (fullscreenHandler != null) {
            if (fullscreen) {
                fullscreenHandler.onFullscreenEntered();
            } else {
                fullscreenHandler.onExitFullscreen();
            }
            fullscreenHandler.onFullscreenChanged(fullscreen);
        }
    }

    public void setFullscreenHandler(FullscreenHandler fullscreenHandler) {
        this.fullscreenHandler = fullscreenHandler;
    }

    /** Host lifecycle: pausing the host pauses playback. */
    public void onPause() {
        pause();
        if (fullscreenHandler != null) {
            fullscreenHandler.onPause();
        }
    }

    public void onDestroy() {
        stop();
        if (fullscreenHandler != null) {
            fullscreenHandler.onDestroy();
        }
    }

    public void addOnPlayListener(VideoPlayerEvents.OnPlayListener listener) {
        playListeners.add(listener);
    }

    public void addOnPauseListener(VideoPlayerEvents.OnPauseListener listener) {
        pauseListeners.add(listener);
    }

    public void addOnCompleteListener(VideoPlayerEvents.OnCompleteListener listener) {
        completeListeners.add(listener);
    }

    public void addOnErrorListener(VideoPlayerEvents.OnErrorListener listener) {
        errorListeners.add(listener);
    }

    public void addOnAdPlayListener(AdvertisingEvents.OnAdPlayListener listener) {
        adPlayListeners.add(listener);
    }

    public void addOnAdPauseListener(AdvertisingEvents.OnAdPauseListener listener) {
        adPauseListeners.add(listener);
    }

    public void addOnAdCompleteListener(AdvertisingEvents.OnAdCompleteListener listener) {
        adCompleteListeners.add(listener);
    }

    public void addOnAdSkippedListener(AdvertisingEvents.OnAdSkippedListener listener) {
        adSkippedListeners.add(listener);
    }

    public void addOnAdErrorListener(AdvertisingEvents.OnAdErrorListener listener) {
        adErrorListeners.add(listener);
    }

    public JWFriendlyAdObstructions getJWFriendlyAdObstructions() {
        return friendlyAdObstructions;
    }

    public ExperimentalAPI getExperimentalAPI() {
        return experimentalAPI;
    }

    public void addEventListener(EventListener listener) {
        eventListeners.add(listener);
    }

    public void addConfigListener(ConfigListener listener) {
        configListeners.add(listener);
    }

    /** A new size is reported to the config listeners as the width-to-height ratio. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h > 0) {
            for (ConfigListener listener : configListeners) {
                listener.onConfigChanged(new DoubleValue((double) w / h));
            }
        }
    }
}
