// Stand-in for the JW Player SDK's web player event listener (StopListener).
package video.player.sdk.events.listeners;

import video.player.sdk.events.IdleEvent;

public interface StopListener {
    void onIdle(IdleEvent event);
}
