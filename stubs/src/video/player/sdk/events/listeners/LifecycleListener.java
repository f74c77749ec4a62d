// Stand-in for the JW Player SDK's web player event listener (LifecycleListener).
package video.player.sdk.events.listeners;

import ads.config.EmptyMarker;

public interface LifecycleListener {
    void onComplete(EmptyMarker event);
}
