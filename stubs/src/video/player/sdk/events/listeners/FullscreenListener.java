// Stand-in for the JW Player SDK's web player event listener (FullscreenListener).
package video.player.sdk.events.listeners;

import video.player.sdk.events.FullscreenEvent;

public interface FullscreenListener {
    void onFullscreen(FullscreenEvent event);
}
