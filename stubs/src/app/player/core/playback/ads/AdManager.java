// Stand-in for the JW Player SDK's native ad manager: keeps the ad playback listeners and the track handler; plays no ads.
package app.player.core.playback.ads;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.player.core.engine.TrackHandler;
import app.player.core.events.listeners.PauseListener;
import app.player.core.events.listeners.StartListener;
import app.player.core.events.listeners.StopListener;

public final class AdManager {
    public TrackHandler trackHandler;
    public final List<Object> playbackListeners = new CopyOnWriteArrayList<>();
    public final List<Object> adEventListeners = new CopyOnWriteArrayList<>();

    public <T extends StartListener & PauseListener & StopListener> void addPlaybackListener(T listener) {
        playbackListeners.add(listener);
    }

    public <T extends StartListener & PauseListener & StopListener> void addAdEventListener(T listener) {
        adEventListeners.add(listener);
    }
}
