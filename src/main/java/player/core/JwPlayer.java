/*
 * Drives a PlayerControl supplied through PlayerHost and reports its progress to the
 * ProviderListener inherited from BasePlayer. load records the source and resets per-load flags.
 * For a non-live source it also releases any previous player and asks the host to prepare a new
 * one, while a live source is only reported as loaded and is prepared later by play. attachPlayer
 * binds the PlayerControl, registers this object and a PlayerListener, and creates the
 * TrackHandler. Timeline, state, error and cue callbacks then update duration, the open-ended and
 * live-DVR flags, and the track lists. Those flags change how getDuration, getPosition and seek
 * treat time, and release undoes attachPlayer. PlaybackListener follows the ad manager's start,
 * pause and stop events to decide whether playback resumes.
 */
package player.core;

import android.os.Handler;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.hls.HlsManifest;
import com.google.android.exoplayer2.text.Cue;
import com.longtailvideo.jwplayer.ads.AdsController;
import com.longtailvideo.jwplayer.ads.LinearAdSchedule;
import com.longtailvideo.jwplayer.cast.CastSession;
import com.longtailvideo.jwplayer.freewheel.FwController;

import jwplayer.webview.PlayerState;
import app.player.core.playback.ads.AdManager;
import app.player.core.events.listeners.StartListener;
import app.player.core.events.listeners.PauseListener;
import app.player.core.events.listeners.StopListener;
import app.player.core.events.PauseEvent;
import app.player.core.events.StartEvent;
import app.player.core.events.StopEvent;
import player.events.PlaybackEventListener;
import app.player.core.callbacks.VideoListener;
import app.player.core.callbacks.TextOutputListener;
import player.events.PlayerCallback;
import player.events.PlayerStateListener;
import player.config.PlayerConfig;
import app.player.core.fullscreen.FullscreenDelegate;
import app.player.core.fullscreen.FullscreenHandler;
import app.player.core.models.audio.AudioTrack;
import app.player.core.models.quality.QualityLevel;
import app.player.core.models.quality.QualityLevels;
import app.player.core.engine.TrackHandler;
import app.player.bridge.PlayerControl;
import app.player.bridge.PlayerHost;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class JwPlayer extends BasePlayer implements PlaybackEventListener, VideoListener, TextOutputListener, PlayerCallback, PlayerStateListener {
    /**
     * Set from the manifest in onTimelineChanged: true for an HLS playlist without an end tag or a
     * dynamic DASH manifest. Unless isLiveDvr is also set, getDuration then returns -1000.
     */
    public boolean adBreak;
    public final AdManager adManager;
    public FwController adController;
    /**
     * Its stopping flag, when set, makes the next play call return without starting content.
     */
    public final CastSession castSession;
    public AdsController castController;
    public final PlayerCallbacks callbacks;
    public final PlayerHost eventDispatcher;
    public final FullscreenHandler fullscreenController;
    public final Handler handler;
    /**
     * True only when adBreak is set and the window is longer than 120000 ms. It makes getPosition
     * return seekPosition and getDuration return a negated value.
     */
    public boolean isLiveDvr;
    /**
     * Cleared by load. The first STATE_READY afterwards sets it and reports onLoaded exactly once
     * per load.
     */
    public boolean loaded;
    /**
     * Duration in ms of timeline window 0. release resets it to 0.
     */
    public long mediaDuration;
    public PlayerListener listener2;
    public PlayerControl player;
    public float playbackRate = 1.0f;
    public boolean playbackStarted = true;
    /**
     * Last requested subtitle index, or -1 for none, so attachPlayer can apply it to a fresh
     * TrackHandler. release resets it, so code that restarts playback saves it before release and
     * restores it afterwards.
     */
    public int pendingSubtitleTrack = -1;
    /**
     * Set from autostart in load. While set, BUFFERING is not reported, and the next play fires
     * callbacks.onEnd and clears it.
     */
    public boolean resumePending;
    public boolean seeking;
    /**
     * In live-DVR mode, the negative distance in ms from the end of the window, set by seek and
     * reported by getPosition. -1 when unset.
     */
    public long seekPosition = -1;
    /**
     * Start time from load in ms, or -1 for none. It is passed to the host when it prepares
     * playback.
     */
    public long startPosition = -1;
    public TrackHandler trackSelector;

    public interface PlayerCallbacks {
        void onEnd();

        void onError(Exception exc);

        void onReady();
    }

    public final void onRenderedFirstFrame() {
    }

    public final void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    /**
     * Registers the same listeners that release removes, so the two lists must stay matched. A
     * fresh TrackHandler is made per player, so track lists are rebuilt for each one.
     */
    public void attachPlayer(PlayerControl player3) {
        this.player = player3;
        // Built with the current listener and provider id, which is why it is recreated on each
        // attach after load has set the id.
        this.listener2 = new PlayerListener(this.player, this.listener, this.adManager, getProviderId());
        this.player.getListeners().addEventListener(this);
        this.player.getListeners().addVideoListener(this);
        this.player.getListeners().addTextOutputListener(this);
        this.player.getListeners().setMetadataOutput(this.listener2);
        this.player.getListeners().addEventListener(this.listener2);
        this.player.getListeners().addStateListener(this);
        this.trackSelector = new TrackHandler(this.player, this.listener, getProviderId());
        AdManager manager = this.adManager;
        if (manager != null) {
            // The ad manager gets the new TrackHandler so it works on the current player's tracks.
            manager.trackHandler = this.trackSelector;
        }
        // Applies a subtitle choice made before any player existed or kept across a restart.
        if (this.pendingSubtitleTrack != -1) {
            this.trackSelector.selectTrack(2, this.pendingSubtitleTrack);
        }
        // Applied now because mute has no effect while player is null.
        mute(this.config.isMute());
        // The caption style is applied on a later turn of the handler, after attachPlayer has
        // returned.
        this.handler.post(new Runnable() {
            public void run() {
                JwPlayer.this.notifyHost();
            }
        });
        this.listener.onProviderAttached();
    }

    private void notifyHost() {
        this.eventDispatcher.applyCaptionStyle(this.config);
    }

    public final synchronized void setResumePending(boolean pending) {
        this.resumePending = pending;
    }

    public final synchronized boolean isResumePending() {
        return this.resumePending;
    }

    public final void setConfig(PlayerConfig config) {
        // Caption styling is reapplied at once, not only when the next player is attached.
        super.setConfig(config);
        this.eventDispatcher.applyCaptionStyle(config);
    }

    public JwPlayer(Handler handler2, PlayerHost dispatcher, AdManager adManager2, PlayerConfig config, FullscreenHandler fullscreenController2, PlayerCallbacks callbacks2, CastSession castSession2, Boolean dvrEnabled) {
        super(config);
        this.handler = handler2;
        this.eventDispatcher = dispatcher;
        this.adManager = adManager2;
        this.fullscreenController = fullscreenController2;
        this.callbacks = callbacks2;
        this.castSession = castSession2;
        // stateListener is created by its field initializer before this body runs, so it is
        // non-null here. It is registered for both playback and ad events.
        if (adManager2 != null) {
            adManager2.addPlaybackListener(this.stateListener);
            adManager2.addAdEventListener(this.stateListener);
        }
        // Null means DVR handling is enabled. The field initializer below runs first and is then
        // overwritten here.
        if (dvrEnabled == null) {
            this.dvrEnabled = true;
        } else {
            this.dvrEnabled = dvrEnabled.booleanValue();
        }
    }

    public boolean dvrEnabled = true;

    public void load(String id, String url, String mimeType, String title, String drm, boolean live, float startTime, boolean autostart, float playbackRate2) {
        super.load(id, url, mimeType, title, drm, live, startTime, autostart, playbackRate2);
        // Without autostart, callbacks.onEnd is fired right away. With autostart, it fires on the
        // first play call instead.
        setResumePending(this.preload);
        if (!this.preload) {
            cancelPending();
        }
        this.listener.setPlaybackStarted(false);
        this.loaded = false;
        this.seeking = false;
        // Seconds to ms: 2.5f becomes 2500, and the -1f sentinel stays -1.
        this.startPosition = startTime != -1.0f ? (long) ((int) (1000.0f * startTime)) : -1;
        this.playbackRate = playbackRate2;
        // Non-live: tear down the old player and prepare the new source without autostart. Live:
        // only report loaded, because play calls reportStart when there is no player.
        if (!this.live) {
            release(true);
            reportStart(false);
        } else {
            this.listener.onLoaded(getProviderId());
        }
    }

    /**
     * Passes the url, startPosition, sourceType, headers and playbackRate fields, so load must
     * have set them first. This object becomes the host's callback.
     */
    public final void reportStart(boolean autoStart) {
        this.eventDispatcher.setCallback(this);
        this.eventDispatcher.preparePlayer2(this.url, autoStart, this.startPosition, true, this.sourceType, this.headers, this.playbackRate);
    }

    /**
     * Clears the timing state derived from the manifest and the host callback, and unregisters the
     * same listeners attachPlayer added. Dropping player makes most getters return 0 and most
     * controls do nothing until the next attach.
     */
    public final void release(boolean full) {
        this.isLiveDvr = false;
        this.adBreak = false;
        this.mediaDuration = 0;
        this.seekPosition = -1;
        this.eventDispatcher.release(full);
        this.eventDispatcher.setCallback(null);
        if (this.player != null) {
            this.player.getListeners().removeVideoListener(this);
            this.player.getListeners().removeEventListener(this);
            this.player.getListeners().removeTextOutputListener(this);
            this.player.getListeners().removeEventListener(this.listener2);
            this.player.getListeners().removeStateListener(this);
            this.player.getListeners().setMetadataOutput(null);
            this.player = null;
        }
        this.pendingSubtitleTrack = -1;
    }

    /**
     * Only window 0 is read, and an empty timeline leaves the earlier values in place. Example: an
     * HLS playlist without an end tag and a 300000 ms window sets adBreak and isLiveDvr. A 60000
     * ms window sets only adBreak, so getDuration returns -1000.
     */
    public final void onTimelineChanged(Timeline timeline, Object manifest) {
        if (!timeline.isEmpty()) {
            Timeline.Window window = new Timeline.Window();
            timeline.getWindow(0, window);
            this.mediaDuration = window.getDurationMs();
            this.listener.onDurationChanged(getProviderId(), ((float) this.mediaDuration) / 1000.0f);
            boolean z = false;
            if (manifest instanceof HlsManifest) {
                this.adBreak = !((HlsManifest) manifest).mediaPlaylist.hasEndTag;
            } else if (manifest instanceof DashManifest) {
                this.adBreak = ((DashManifest) manifest).dynamic;
            } else {
                this.adBreak = false;
            }
            if (this.adBreak && this.mediaDuration > 120000) {
                z = true;
            }
            this.isLiveDvr = z;
        }
    }

    public final void onError(Exception error) {
        boolean behindLiveWindow = false;
        if (error instanceof ExoPlaybackException) {
            ExoPlaybackException exoError = (ExoPlaybackException) error;
            // Only for errors of type 0 is the whole cause chain of the source exception checked
            // for BehindLiveWindowException.
            if (exoError.type == 0) {
                for (Throwable cause = exoError.getSourceException(); cause != null; cause = cause.getCause()) {
                    if (cause instanceof BehindLiveWindowException) {
                        behindLiveWindow = true;
                    }
                }
            }
        }
        if (behindLiveWindow) {
            // Restart in place: prepare is called on the old player before release drops it, the
            // subtitle choice is kept across release, and reportStart(true) prepares again with
            // autostart. Such errors are never passed to the listener or callbacks.
            this.player.prepare();
            int pendingSubtitle = this.pendingSubtitleTrack;
            release(true);
            this.pendingSubtitleTrack = pendingSubtitle;
            reportStart(true);
            return;
        }
        this.listener.reportError(getProviderId(), error);
        this.callbacks.onError(error);
    }

    /**
     * Works once per TrackHandler. When the selected text track is an embedded caption and a
     * non-empty list arrives, the text selection is cleared and the subtitle list is rebuilt and
     * republished.
     */
    public final void onTrackMetadata(List<Cue> list) {
        TrackHandler selector = this.trackSelector;
        if (selector != null) {
            // Track type 2 is the text type, as with getTracks(2) elsewhere in this class.
            int selected = selector.player.getSelectedTrackIndex(2);
            if ((selected != -1 ? TrackHandler.isEmbeddedCaption(selector.player.getTracks(2).get(selected)) : false)
                    && !selector.embeddedCaptionsHandled && list != null && !list.isEmpty()) {
                selector.embeddedCaptionsHandled = true;
                int[] tracks = selector.selectedTracks;
                tracks[2] = -1;
                selector.player.selectTrack(2, tracks[2]);
                selector.clearSubtitles();
                selector.buildSubtitleTracks(selector.captionSources, selector.player.getTracks(2), selector.selectedSubtitleIndex);
                selector.publishSubtitleTracks(selector.captionEntries, selector.currentCaptionIndex);
            }
        }
    }

    /**
     * A null value falls back to setPlaybackRate(1.0f). That changes the player speed but neither
     * updates the playbackRate field nor notifies the listener.
     */
    public final synchronized void onPlaybackParametersChanged(PlaybackParameters parameters) {
        if (parameters == null) {
            setPlaybackRate(1.0f);
        } else {
            this.playbackRate = parameters.speed;
            if (this.listener != null) {
                this.listener.onPlaybackRateChanged(getProviderId(), this.playbackRate);
            }
        }
    }

    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == com.google.android.exoplayer2.Player.STATE_READY) {
            // A seek issued by seek() completes on the next READY, and its position is reported in
            // seconds.
            if (this.seeking) {
                this.seeking = false;
                this.listener.onSeeked(getProviderId(), ((double) getPosition()) / 1000.0d);
            }
            // While an ad start event is in effect and playback is not requested, READY is
            // reported as PAUSED.
            if (this.stateListener.active && !playWhenReady) {
                this.listener.onStateChanged(getProviderId(), PlayerState.PAUSED);
            }
            if (!this.loaded) {
                this.loaded = true;
                this.listener.onLoaded(getProviderId());
                if (this.adController != null) {
                    this.adController.onContentLoaded();
                }
            }
            if (playWhenReady) {
                this.callbacks.onReady();
                TrackHandler selector = this.trackSelector;
                PlayerControl control = this.player;
                // Rebinds the TrackHandler to the current player before reading its tracks.
                selector.player = control;
                // Publish quality levels, audio tracks and subtitles once the tracks are known
                if (!selector.tracksInitialized) {
                    List<Format> videoTracks = control.getTracks(0);
                    List<Format> audioTracks = control.getTracks(1);
                    List<Format> textTracks = control.getTracks(2);
                    // Skipped while neither video nor audio tracks are known. tracksInitialized
                    // then stays false, so a later READY tries again.
                    if (videoTracks.size() > 0 || audioTracks.size() > 0) {
                        selector.selectedTracks[0] = selector.player.getSelectedTrackIndex(0);
                        int offset;
                        // With several video tracks, an Auto level takes index 0 and each real
                        // track takes its index plus 1: three tracks give Auto=0 and tracks 1, 2,
                        // 3. A single track keeps index 0 with no Auto level.
                        if (videoTracks.size() > 1) {
                            QualityLevel autoLevel = QualityLevels.createAuto();
                            autoLevel.setTrackIndex(0);
                            selector.qualityLevels.add(autoLevel);
                            offset = 1;
                        } else {
                            offset = 0;
                        }
                        for (int index = 0; index < videoTracks.size(); index++) {
                            Format format = videoTracks.get(index);
                            QualityLevel level = QualityLevels.create(format.width, format.height, format.bitrate);
                            level.setTrackIndex(index + offset);
                            selector.qualityLevels.add(level);
                        }
                        // Sorting and then reversing lists the levels in descending QualityLevel
                        // order.
                        Collections.sort(selector.qualityLevels);
                        Collections.reverse(selector.qualityLevels);
                        LinkedList<QualityLevel> levels = selector.qualityLevels;
                        selector.listener.onQualityLevels(selector.providerId, TrackHandler.toJson(levels));
                        selector.selectedTracks[1] = selector.player.getSelectedTrackIndex(1);
                        for (int index = 0; index < audioTracks.size(); index++) {
                            Format format = audioTracks.get(index);
                            AudioTrack track = new AudioTrack();
                            // Marks the audio track the player currently selects.
                            track.setDefaultTrack(index == selector.selectedTracks[1]);
                            track.setLanguage(format.language);
                            // "audio/mp4a-latm" is shown as "mp4a-latm". sampleMimeType must be
                            // non-null here.
                            track.setMimeType(format.sampleMimeType.replace("audio/", ""));
                            // Name fallback order: label, then language, then format id, then a
                            // fixed placeholder.
                            String label = format.label;
                            if (label != null) {
                                track.setName(label);
                            } else {
                                String language = format.language;
                                if (language != null) {
                                    track.setName(language);
                                } else {
                                    String formatId = format.id;
                                    if (formatId != null) {
                                        track.setName(formatId);
                                    } else {
                                        track.setName("Unknown Audiotrack");
                                    }
                                }
                            }
                            track.setAutoSelect(true);
                            selector.audioTracks.add(track);
                        }
                        LinkedList<AudioTrack> tracks = selector.audioTracks;
                        selector.listener.onAudioTracks(selector.providerId, TrackHandler.toJson(tracks), selector.selectedTracks[1]);
                        selector.player.applyTrackSelection();
                        selector.clearSubtitles();
                        int textIndex = selector.player.getSelectedTrackIndex(2);
                        // The player's current text selection is kept only if captionFilter
                        // accepts its format. Otherwise both subtitle indexes become -1.
                        if (textIndex != -1) {
                            Format format = textTracks.get(textIndex);
                            if (selector.captionFilter.accepts(format)) {
                                selector.selectedTracks[2] = textIndex;
                                selector.selectedSubtitleIndex = textIndex;
                                selector.player.enableTextRenderer();
                            } else {
                                selector.selectedSubtitleIndex = -1;
                                selector.selectedTracks[2] = -1;
                            }
                        }
                        selector.buildSubtitleTracks(selector.captionSources, textTracks, selector.selectedSubtitleIndex);
                        // When no subtitle entries were built, defaultSubtitleIndex is selected
                        // instead of publishing a list.
                        if (selector.captionEntries.size() > 0) {
                            selector.publishSubtitleTracks(selector.captionEntries, selector.currentCaptionIndex);
                        } else {
                            int[] selected = selector.selectedTracks;
                            selected[2] = selector.defaultSubtitleIndex;
                            selector.player.selectTrack(2, selected[2]);
                        }
                        selector.tracksInitialized = true;
                    }
                }
                this.listener.onStateChanged(getProviderId(), PlayerState.PLAYING);
                this.listener.setPlaybackStarted(true);
            }
            // Only ever ORed with playWhenReady here, so this class never clears it.
            this.playbackStarted = playWhenReady || this.playbackStarted;
        } else if (playbackState == com.google.android.exoplayer2.Player.STATE_BUFFERING && this.playbackStarted && !isResumePending()) {
            this.listener.onStateChanged(getProviderId(), PlayerState.BUFFERING);
        } else if (playbackState == com.google.android.exoplayer2.Player.STATE_ENDED) {
            // With no cast controller, completion is reported directly.
            if (this.castController == null) {
                this.listener.onStateChanged(getProviderId(), PlayerState.COMPLETE);
                return;
            }
            AdsController controller = this.castController;
            if (controller.adsLoader != null) {
                controller.adsLoader.contentComplete();
            }
            // A linear schedule returns while ads remain. Any other schedule returns when it is
            // null, or when it is enabled with nothing pending. All remaining cases end with
            // finishContent.
            if (controller.adSchedule instanceof LinearAdSchedule) {
                controller.adSchedule.onContentComplete();
                if (controller.adSchedule.hasPendingAds()) {
                    return;
                }
            } else if (controller.adSchedule == null || (controller.adSchedule.isEnabled() && !controller.adSchedule.hasPendingAds())) {
                return;
            }
            controller.finishContent();
        }
    }

    public final void seek(float position) {
        this.seeking = true;
        // Seconds to ms.
        float seekTo = position * 1000.0f;
        // Negative positions are offsets counted back from the end of the stream
        if (!(seekTo >= 0.0f) && (seekTo != -25000.0f || !this.dvrEnabled)) {
            float shifted = 1.0f + seekTo;
            if (shifted % 1000.0f == 0.0f) {
                seekTo = Math.abs(getDuration()) - Math.abs(shifted);
            } else {
                seekTo = Math.abs(getDuration()) - Math.abs(seekTo);
            }
        }
        PlayerControl control = this.player;
        // Targets at or above 2.1474836E09f are ignored, leaving seeking set without issuing a
        // seek.
        if (control != null && seekTo < 2.1474836E09f) {
            // On a live-DVR stream with DVR enabled, -25000 jumps to the player's default position
            // and clears seekPosition.
            if (this.isLiveDvr && seekTo == -25000.0f && this.dvrEnabled) {
                this.seekPosition = -1;
                control.seekToDefaultPosition();
                return;
            }
            control.seekTo((int) seekTo);
            // Playback resumes after the seek only if no ad start event is in effect.
            this.player.setPlayWhenReady(!this.stateListener.active);
            // Stored as a negative distance from the end: duration 300000 (negated to -300000 for
            // live DVR) and target 240000 give -60000.
            this.seekPosition = (long) (Math.abs(getDuration()) - seekTo) * -1L;
        }
    }

    public final void pause() {
        if (this.player != null) {
            this.player.setPlayWhenReady(false);
        }
        // The ad controller also learns that content was paused.
        if (this.adController != null) {
            this.adController.onContentPause();
        }
    }

    public final void cancelPending() {
        this.callbacks.onEnd();
    }

    public final void play() {
        // The first play after an autostart load fires onEnd once and clears the flag.
        if (isResumePending()) {
            cancelPending();
            setResumePending(false);
        }
        // When an ad controller exists it takes over, and content is not started here.
        if (this.adController != null) {
            this.adController.onContentPlay();
            return;
        }
        CastSession session = this.castSession;
        boolean playSession = true;
        if (session != null) {
            // A stopping cast session absorbs this one play call: its flag is cleared and content
            // does not start.
            boolean castStopping = session.stopping;
            session.stopping = false;
            playSession = !castStopping;
        }
        boolean playContent = true;
        if (this.castController != null) {
            AdsController controller = this.castController;
            // While the schedule cannot play content, the ad player is started instead of the
            // content.
            boolean adPending = controller.adSchedule != null && !controller.adSchedule.canPlayContent();
            if (adPending && controller.adPlayer != null) {
                controller.adPlayer.start();
            }
            playContent = !adPending;
        }
        if (playSession && playContent) {
            if (this.player != null) {
                this.player.setPlayWhenReady(true);
            }
            // Live sources are prepared on first play: release(false), keep the subtitle choice,
            // and prepare with autostart.
            if (this.player == null && this.live) {
                int pendingSubtitle = this.pendingSubtitleTrack;
                release(false);
                this.pendingSubtitleTrack = pendingSubtitle;
                reportStart(true);
            }
        }
    }

    public final void setCurrentQuality(int index) {
        // Needs the TrackHandler that attachPlayer creates.
        this.trackSelector.selectTrack(0, index);
    }

    public final void setSubtitlesTrack(int index) {
        if (this.trackSelector != null) {
            this.trackSelector.selectTrack(2, index);
        }
        // Also saved so the next attachPlayer applies it to a new TrackHandler.
        this.pendingSubtitleTrack = index;
    }

    public final void setCurrentAudioTrack(int qualityLevel) {
        this.trackSelector.selectTrack(1, qualityLevel);
    }

    public final synchronized long getPosition() {
        long position;
        if (this.player != null) {
            // Live DVR reports seekPosition, which is -1 before any seek, instead of the player's
            // position. 0 without a player.
            if (this.isLiveDvr) {
                position = this.seekPosition;
            } else {
                position = this.player.getCurrentPosition();
            }
        } else {
            position = 0;
        }
        return position;
    }

    public final synchronized long getCurrentPosition() {
        long position;
        if (this.player != null) {
            // The player's raw position, with no live-DVR substitution.
            position = this.player.getCurrentPosition();
        } else {
            position = 0;
        }
        return position;
    }

    public final synchronized long getDuration() {
        long duration;
        if (this.player != null) {
            // An open-ended stream that is not DVR reports -1000 ms, which getDurationJS turns
            // into -1.0f.
            if (this.adBreak && !this.isLiveDvr) {
                return -1000;
            }
            if (this.isLiveDvr) {
                // Negated: 300000 becomes -300000, and seek undoes this with Math.abs.
                duration = this.player.getDuration() * -1;
            } else {
                duration = this.player.getDuration();
            }
        } else {
            duration = 0;
        }
        return duration;
    }

    public final boolean isAudioFile() {
        List<Format> audioTracks = this.player.getTracks(1);
        List<Format> videoTracks = this.player.getTracks(0);
        List<Format> textTracks = this.player.getTracks(2);
        // True only with at least one audio track and no video or text tracks. player must be
        // non-null.
        if (audioTracks.isEmpty() || !videoTracks.isEmpty() || !textTracks.isEmpty()) {
            return false;
        }
        return true;
    }

    public final boolean setFullscreen(boolean fullscreen) {
        // Does nothing without a delegate, but still returns true.
        FullscreenDelegate delegate = this.fullscreenController.delegate;
        if (delegate != null) {
            if (fullscreen) {
                delegate.enterFullscreen();
            } else {
                delegate.exitFullscreen();
            }
        }
        return true;
    }

    public final int getBufferPercentage() {
        if (this.player != null) {
            return this.player.getBufferedPercentage();
        }
        return 0;
    }

    public final void stop() {
        release(true);
    }

    public final void mute(boolean muted) {
        if (this.player != null) {
            // Volume 0 for muted and 1 otherwise. It has no effect without a player, which is why
            // attachPlayer reapplies the configured mute.
            this.player.setVolume(muted ? 0.0f : 1.0f);
        }
    }

    public final void setPlaybackRate(float rate) {
        if (this.player != null) {
            this.player.setPlaybackSpeed(rate);
        }
    }

    public PlaybackListener stateListener = new PlaybackListener();

    /**
     * Registered with the ad manager for playback and ad events. While active, READY without
     * playWhenReady reports PAUSED, and seek leaves playback paused.
     */
    public final class PlaybackListener implements StartListener, PauseListener, StopListener {
        // Set by start events, cleared by pause and stop events
        public boolean active = false;

        public PlaybackListener() {
        }

        public final void onStart(StartEvent event) {
            this.active = true;
        }

        public final void onPause(PauseEvent event) {
            this.active = false;
        }

        public final void onStop(StopEvent event) {
            this.active = false;
        }
    }
}
