// Stand-in for the JW Player SDK's web player event listener (AdCountListener).
package video.player.sdk.events.listeners;

import ads.config.IntHolder;

public interface AdCountListener {
    void onAdCount(IntHolder event);
}
