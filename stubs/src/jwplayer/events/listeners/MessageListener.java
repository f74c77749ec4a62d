// Stand-in for the JW Player SDK's listener of web player messages.
package jwplayer.events.listeners;

import jwplayer.events.PlayerMessage;

public interface MessageListener {
    void onMessageIgnored(PlayerMessage message);
}
