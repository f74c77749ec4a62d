// Stand-in for the JW Player SDK's web player event listener (AssignmentView).
package video.player.sdk.events.listeners;

import ads.config.IntHolder;

public interface AssignmentView {
    void onAdCount(IntHolder event);
}
