// Stand-in for the JW Player SDK's web player event listener (AdEventListener).
package video.player.sdk.events.listeners;

import video.player.sdk.events.AdEvent;

public interface AdEventListener {
    void onEvent(AdEvent event);
}
