/*
 * Keeps a snapshot of the Web Player's state in public fields that listener callbacks overwrite.
 * The constructor copies two flags from the config and registers this object with the
 * FragmentPresenter once for each listener type it implements, after which each event writes
 * straight into the fields. reset is the only place the playlist is built from the config and the
 * counters go back to zero, so until it runs, playlist and currentPlaylistItem are null. The
 * fields are not synchronized; each one holds whatever the last matching event wrote.
 */
package jwplayer.webview;

import player.config.PlayerConfig;
import video.player.sdk.events.AdBreakState;
import ads.config.AdItemList;
import video.player.sdk.events.AdItemsEvent;
import ads.config.AdNetworkList;
import video.player.sdk.events.BufferEvent;
import video.player.sdk.events.CompleteEvent;
import video.player.sdk.events.ControlsEvent;
import video.player.sdk.events.DurationEvent;
import ads.config.EmptyMarker;
import video.player.sdk.events.RepeatEvent;
import video.player.sdk.events.FullscreenEvent;
import video.player.sdk.events.IdleEvent;
import ads.config.IntHolder;
import ads.config.IntValue;
import video.player.sdk.events.PauseEvent;
import video.player.sdk.events.PausedEvent;
import video.player.sdk.events.PlayEvent;
import video.player.sdk.events.PlaylistEvent;
import video.player.sdk.events.PlaylistItemEvent;
import video.player.sdk.events.PositionEvent;
import video.player.sdk.events.QualityEvent;
import video.player.sdk.events.ResumeEvent;
import video.player.sdk.events.VolumeEvent;
import video.player.sdk.events.listeners.ActivityListener;
import video.player.sdk.events.listeners.AdBreakListener;
import video.player.sdk.events.listeners.PluginsListener;
import video.player.sdk.events.listeners.AdCountListener;
import video.player.sdk.events.listeners.AdsListener;
import video.player.sdk.events.listeners.BufferListener;
import video.player.sdk.events.listeners.CompletionListener;
import video.player.sdk.events.listeners.ErrorListener;
import video.player.sdk.events.listeners.FullscreenListener;
import video.player.sdk.events.listeners.LifecycleListener;
import video.player.sdk.events.listeners.PauseListener;
import video.player.sdk.events.listeners.PlayListener;
import video.player.sdk.events.listeners.PlaylistCompleteListener;
import video.player.sdk.events.listeners.PlaylistItemListener;
import video.player.sdk.events.listeners.PlaylistListener;
import video.player.sdk.events.listeners.PositionListener;
import video.player.sdk.events.listeners.ReadyListener;
import video.player.sdk.events.listeners.RepeatListener;
import video.player.sdk.events.listeners.ResumeListener;
import video.player.sdk.events.listeners.SeekListener;
import video.player.sdk.events.listeners.StateListener;
import video.player.sdk.events.listeners.StopListener;
import video.player.sdk.events.listeners.TimeListener;
import video.player.sdk.events.listeners.PlaybackRateListener;
import ads.data.network.AdNetwork;
import ads.data.item.AdItem;
import ads.data.target.AdTargetEntry;
import video.player.sdk.model.plugins.Plugin;
import video.player.sdk.webview.presenter.FragmentPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of the Web Player's state, updated from the events of the player.
 */
public final class PlayerModel
        implements AdSource, CompletionListener, PauseListener, PlayListener,
        StopListener, PlaylistListener, PlaylistCompleteListener,
        FullscreenListener, TimeListener, RepeatListener,
        SeekListener, ActivityListener,
        PluginsListener, AdCountListener, PlaybackRateListener,
        ResumeListener, StateListener, PlaylistItemListener,
        LifecycleListener, BufferListener, ErrorListener,
        ReadyListener, AdsListener, PositionListener,
        AdBreakListener {

    /**
     * Set from config.isControls() in the constructor and in reset; no event handler changes it.
     */
    public boolean allowInline;

    /**
     * Starts from config.isMute() in the constructor and in reset, then follows
     * FullscreenEvent.isFullscreen() in onFullscreen.
     */
    public boolean allowFullscreen;

    /**
     * Set by onPlaybackRate and restored to 1.0 by reset.
     */
    public float playbackRate = 1.0f;

    /**
     * Follows ControlsEvent.isEnabled() and is false after reset.
     */
    public boolean controlsEnabled;

    public int audioTrackIndex;

    public int adCount;

    /**
     * Set only by onRepeat; reset leaves it unchanged.
     */
    public boolean repeat;

    public int volume;

    /** The Web Player config. */
    public PlayerConfig config;

    /**
     * The current {@link LocationData} of the Web Player.
     */
    public LocationData playerState = LocationData.IDLE;

    /**
     * Set from QualityEvent.getValue() in onPosition and 0 after reset.
     */
    public int position;

    /**
     * Null until reset fills it from the config; onPlaylist replaces the whole list.
     */
    public List<AdTargetEntry> playlist;
    /**
     * Set by onPlaylistItem; reset puts it back to 0 and takes the entry at that index as
     * currentPlaylistItem.
     */
    public int playlistIndex;
    /**
     * True after onPlay or onResume and false after onComplete or onStop; onPause, onIdle,
     * onBuffer and reset leave it unchanged.
     */
    public boolean playing;

    public List<AdNetwork> ads;
    public List<AdItem> captions;
    /**
     * Written only by onTime and reset.
     */
    public double startTime;
    /**
     * Written only by onDuration and reset.
     */
    public double currentTime;
    /**
     * Written by both onTime and onDuration, so it holds the value from whichever event came last.
     */
    public double duration;

    /**
     * Set together with playlistIndex by onPlaylistItem; onPlaylist does not change it.
     */
    public AdTargetEntry currentPlaylistItem;
    public List<Plugin> plugins;
    /**
     * The last AdBreakState received, kept as given; null after reset.
     */
    public AdBreakState controller;

    /**
     * config must be non-null because isControls and isMute are read at once; every other field
     * keeps its initial value (playerState IDLE, playbackRate 1.0, references null, numbers 0)
     * until an event or reset changes it.
     */
    public PlayerModel(final FragmentPresenter eventSource, final PlayerConfig config) {

        this.config = config;
        this.allowInline = config.isControls();
        this.allowFullscreen = config.isMute();

        eventSource.addCompletionListener(this);
        eventSource.addPauseListener(this);
        eventSource.addPlayListener(this);
        eventSource.addStopListener(this);
        eventSource.addPlaylistListener(this);
        eventSource.addLifecycleListener(this);
        eventSource.addPlaylistCompleteListener(this);
        eventSource.addActivityListener(this);
        eventSource.addFullscreenListener(this);
        eventSource.addTimeListener(this);
        eventSource.addRepeatListener(this);
        eventSource.addSeekListener(this);
        eventSource.addPluginsListener(this);
        eventSource.addAdCountListener(this);
        eventSource.addPlaybackRateListener(this);
        eventSource.addResumeListener(this);
        eventSource.addStateListener(this);
        eventSource.addPlaylistItemListener(this);
        eventSource.addBufferListener(this);
        eventSource.addErrorListener(this);
        eventSource.addReadyListener(this);
        eventSource.addAdsListener(this);
        eventSource.addPositionListener(this);
        eventSource.addAdBreakListener(this);
    }

    /**
     * This handler and the PausedEvent one below only set PAUSED and leave playing as it is.
     */
    @Override
    public final void onPause(final PauseEvent event) {
        playerState = LocationData.PAUSED;
    }

    /**
     * Same effect as onStop: state COMPLETE and playing false.
     */
    @Override
    public final void onComplete(final EmptyMarker event) {
        playing = false;
        playerState = LocationData.COMPLETE;
    }

    /**
     * Takes startTime and duration from a PositionEvent; currentTime is updated only by
     * onDuration.
     */
    @Override
    public final void onTime(final PositionEvent event) {
        startTime = event.getStartTime();
        duration = event.getDuration();
    }

    /**
     * Writes the fullscreen flag into allowFullscreen, the same field the constructor seeds from
     * config.isMute().
     */
    @Override
    public final void onFullscreen(final FullscreenEvent event) {
        allowFullscreen = event.isFullscreen();
    }

    @Override
    public final void onDuration(final DurationEvent event) {
        currentTime = event.getCurrentTime();
        duration = event.getDuration();
    }

    @Override
    public final void onRepeat(final RepeatEvent event) {
        repeat = event.isEnabled();
    }

    @Override
    public final void onPlugins(final AdItemsEvent event) {
        plugins = event.getPlugins();
    }

    @Override
    public final void onAdCount(final IntHolder event) {
        adCount = event.getValue();
    }

    @Override
    public final void onStop(final CompleteEvent event) {
        playerState = LocationData.COMPLETE;
        playing = false;
    }

    @Override
    public final void onPosition(final QualityEvent event) {
        position = event.getValue();
    }

    @Override
    public final void onControls(final ControlsEvent event) {
        controlsEnabled = event.isEnabled();
    }

    @Override
    public final void onVolume(final VolumeEvent event) {
        volume = event.getVolume();
    }

    @Override
    public final void onAdBreak(final AdBreakState event) {
        controller = event;
    }

    /**
     * Only the list reference changes; playlistIndex and currentPlaylistItem keep their values
     * until onPlaylistItem.
     */
    @Override
    public final void onPlaylist(final PlaylistEvent event) {
        playlist = event.getPlaylist();
    }

    @Override
    public final void onPlaylistItem(final PlaylistItemEvent event) {
        playlistIndex = event.getIndex();
        currentPlaylistItem = event.getItem();
    }

    @Override
    public final void onAudioTrack(final IntValue event) {
        audioTrackIndex = event.getValue();
    }

    @Override
    public final void onCaptions(final AdItemList event) {
        captions = event.getItems();
    }

    /**
     * Same effect as onResume: state PLAYING and playing true.
     */
    @Override
    public final void onPlay(final PlayEvent event) {
        playerState = LocationData.PLAYING;
        playing = true;
    }

    /**
     * playing keeps its previous value.
     */
    @Override
    public final void onIdle(final IdleEvent event) {
        playerState = LocationData.IDLE;
    }

    @Override
    public final void onPause(final PausedEvent event) {
        playerState = LocationData.PAUSED;
    }

    @Override
    public final void onResume(final ResumeEvent event) {
        playerState = LocationData.PLAYING;
        playing = true;
    }

    @Override
    public final void onAds(final AdNetworkList event) {
        ads = event.getNetworks();
    }

    /**
     * Takes a raw float instead of an event object and stores it without a range check.
     */
    @Override
    public final void onPlaybackRate(final float rate) {
        playbackRate = rate;
    }

    /**
     * Sets {@link #playerState} to {@link LocationData#BUFFERING}.
     */
    @Override
    public final void onBuffer(final BufferEvent event) {
        // playing keeps its previous value, so a buffering player can still report playing as
        // true.
        playerState = LocationData.BUFFERING;
    }

    /**
     * Resets the logical state of the Web Player to its default state.
     */
    public final void reset() {
        // IDLE whatever the previous state was.
        playerState = LocationData.IDLE;

        playlist = null;

        // Without a playlist, a single file from the config becomes a one-item playlist
        if (config.getPlaylist() == null && config.getFile() != null) {
            // With no config playlist but a file, the result is a one-entry list whose entry holds
            // the file and the config image; with both null, the else branch leaves playlist null,
            // and a config playlist is used even when a file is also set.
            final AdTargetEntry entry =
                    new AdTargetEntry(config.getFile());
            entry.setImage(config.getImage());
            // An anonymous ArrayList subclass filled with the single entry; it stays modifiable.
            playlist =
                    new ArrayList<AdTargetEntry>() {{ add(entry); }};
        } else {
            playlist = config.getPlaylist();
        }

        currentPlaylistItem = null;
        playlistIndex = 0;
        // The size check covers null and empty lists: with zero entries currentPlaylistItem stays
        // null, and with three it becomes the first entry.
        if (playlist != null && playlist.size() > playlistIndex) {
            currentPlaylistItem = playlist.get(playlistIndex);
        }

        allowInline = config.isControls();
        allowFullscreen = config.isMute();

        // Positions, times and counters go back to zero, while repeat and playing are left as they
        // were.
        position = 0;
        startTime = 0;
        currentTime = 0;
        duration = 0;
        plugins = null;
        adCount = 0;

        ads = null;
        audioTrackIndex = 0;
        captions = null;

        controller = null;
        volume = 0;
        controlsEnabled = false;
        playbackRate = 1.0f;
    }

    /**
     * Returns the list last stored by onAds, or null before the first ads event and after reset.
     */
    @Override // AdSource
    public final List<AdNetwork> getAds() {
        return ads;
    }
}
