// Stand-in for the JW Player SDK's web player event listener (PluginsListener).
package video.player.sdk.events.listeners;

import video.player.sdk.events.AdItemsEvent;

public interface PluginsListener {
    void onPlugins(AdItemsEvent event);
}
