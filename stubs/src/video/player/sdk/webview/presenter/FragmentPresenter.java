// Stand-in for the JW Player SDK's event hub of a player view: keeps the listeners of web player, layout and player events and the controller they belong to; fires nothing by itself.
package video.player.sdk.webview.presenter;

import com.google.android.exoplayer2.ExoPlaybackException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.config.events.LayoutChangeListener;
import ads.config.events.EventListener;
import jwplayer.webview.PlayerView2;
import video.player.sdk.events.listeners.*;

public final class FragmentPresenter {
    public final List<Object> listeners = new CopyOnWriteArrayList<>();
    public final List<LayoutChangeListener> layoutListeners = new CopyOnWriteArrayList<>();
    public final List<EventListener> handlers = new CopyOnWriteArrayList<>();
    public PlayerView2 owner;
    public PlayerView2 listener;

    public void attach(PlayerView2 owner) {
        this.owner = owner;
    }

    public void setListener(PlayerView2 listener) {
        this.listener = listener;
    }

    /** Playback errors are numbered by their ExoPlayer type (source 0, renderer 1, unexpected 2) from 200000; any other error is 100000. */
    public int getErrorCode(Exception error) {
        if (error instanceof ExoPlaybackException) {
            return 200000 + ((ExoPlaybackException) error).type;
        }
        return 100000;
    }

    public void register(LayoutChangeListener layoutListener) {
        layoutListeners.add(layoutListener);
    }

    public void addHandler(EventListener handler) {
        handlers.add(handler);
    }

    public void removeHandler(EventListener handler) {
        handlers.remove(handler);
    }

    public void addCompletionListener(CompletionListener listener) {
        listeners.add(listener);
    }

    public void addPauseListener(PauseListener listener) {
        listeners.add(listener);
    }

    public void addPlayListener(PlayListener listener) {
        listeners.add(listener);
    }

    public void addStopListener(StopListener listener) {
        listeners.add(listener);
    }

    public void addPlaylistListener(PlaylistListener listener) {
        listeners.add(listener);
    }

    public void addPlaylistCompleteListener(PlaylistCompleteListener listener) {
        listeners.add(listener);
    }

    public void addFullscreenListener(FullscreenListener listener) {
        listeners.add(listener);
    }

    public void addTimeListener(TimeListener listener) {
        listeners.add(listener);
    }

    public void addRepeatListener(RepeatListener listener) {
        listeners.add(listener);
    }

    public void addSeekListener(SeekListener listener) {
        listeners.add(listener);
    }

    public void addActivityListener(ActivityListener listener) {
        listeners.add(listener);
    }

    public void addPluginsListener(video.player.sdk.events.listeners.PluginsListener listener) {
        listeners.add(listener);
    }

    public void addAdCountListener(AdCountListener listener) {
        listeners.add(listener);
    }

    public void addPlaybackRateListener(PlaybackRateListener listener) {
        listeners.add(listener);
    }

    public void addResumeListener(ResumeListener listener) {
        listeners.add(listener);
    }

    public void addStateListener(StateListener listener) {
        listeners.add(listener);
    }

    public void addPlaylistItemListener(PlaylistItemListener listener) {
        listeners.add(listener);
    }

    public void addLifecycleListener(LifecycleListener listener) {
        listeners.add(listener);
    }

    public void addBufferListener(BufferListener listener) {
        listeners.add(listener);
    }

    public void addErrorListener(ErrorListener listener) {
        listeners.add(listener);
    }

    public void addReadyListener(ReadyListener listener) {
        listeners.add(listener);
    }

    public void addAdsListener(AdsListener listener) {
        listeners.add(listener);
    }

    public void addPositionListener(PositionListener listener) {
        listeners.add(listener);
    }

    public void addAdBreakListener(AdBreakListener listener) {
        listeners.add(listener);
    }

    public void addVolumeListener(VolumeListener listener) {
        listeners.add(listener);
    }
}
