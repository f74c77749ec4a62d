// Stand-in for the JW Player SDK's web player event listener (PauseListener).
package video.player.sdk.events.listeners;

import video.player.sdk.events.PausedEvent;

public interface PauseListener {
    void onPause(PausedEvent event);
}
