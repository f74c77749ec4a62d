// Stand-in for the JW Player SDK's listener of player view events.
package ads.config.events;

import ads.config.PlayerEvent;

public interface EventListener {
    void onEvent(PlayerEvent event);
}
