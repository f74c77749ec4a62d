// Stand-in for the JW Player SDK's web player event listener (ActivityListener).
package video.player.sdk.events.listeners;

import video.player.sdk.events.PauseEvent;

public interface ActivityListener {
    void onPause(PauseEvent event);
}
