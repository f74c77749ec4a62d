// Stand-in for the JW Player SDK's ad client check: whether a config's advertising uses a given client.
package jwplayer.tasks;

import player.config.PlayerConfig;
import player.media.ads.AdFormat;

public final class AdClients {
    private AdClients() {
    }

    public static boolean matches(PlayerConfig config, AdFormat client) {
        return config.getAdvertising() != null && config.getAdvertising().getClient() == client;
    }
}
