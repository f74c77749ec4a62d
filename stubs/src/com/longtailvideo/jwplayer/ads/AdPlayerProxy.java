// Stand-in for the JW Player SDK's ad player proxy: the host's ExoPlayer wrapper seen by the IMA controller.
package com.longtailvideo.jwplayer.ads;

import app.player.bridge.PlayerHost;

public final class AdPlayerProxy {
    public final PlayerHost host;

    public AdPlayerProxy(PlayerHost host) {
        this.host = host;
    }
}
