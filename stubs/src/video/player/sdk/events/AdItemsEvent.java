// Stand-in for the JW Player SDK's web player event (AdItemsEvent).
package video.player.sdk.events;

import java.util.List;
import video.player.sdk.model.plugins.Plugin;

public final class AdItemsEvent {
    private final List<Plugin> plugins;

    public AdItemsEvent(List<Plugin> plugins) {
        this.plugins = plugins;
    }

    public List<Plugin> getPlugins() {
        return plugins;
    }
}
