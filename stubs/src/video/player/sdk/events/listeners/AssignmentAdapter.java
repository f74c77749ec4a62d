// Stand-in for the JW Player SDK's web player event listener (AssignmentAdapter).
package video.player.sdk.events.listeners;

import video.player.sdk.events.AdItemsEvent;

public interface AssignmentAdapter {
    void onPlugins(AdItemsEvent event);
}
