// Stand-in for the JW Player SDK's web player event listener (AdBreakListener).
package video.player.sdk.events.listeners;

import video.player.sdk.events.AdBreakState;

public interface AdBreakListener {
    void onAdBreak(AdBreakState event);
}
