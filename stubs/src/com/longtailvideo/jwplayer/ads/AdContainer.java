// Stand-in for the JW Player SDK's ad UI container: the player view that IMA draws ads over.
package com.longtailvideo.jwplayer.ads;

import com.longtailvideo.jwplayer.JWPlayerView;

public final class AdContainer {
    public final JWPlayerView playerView;

    public AdContainer(JWPlayerView playerView) {
        this.playerView = playerView;
    }
}
