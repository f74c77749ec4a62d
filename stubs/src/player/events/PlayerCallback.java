// Stand-in for the JW Player SDK's ExoPlayer-wrapper callback: told about each player the host creates.
package player.events;

import app.player.bridge.PlayerControl;

public interface PlayerCallback {
    void attachPlayer(PlayerControl player);
}
