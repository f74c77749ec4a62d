// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.drm.FrameworkMediaCrypto: the platform MediaCrypto wrapper.
package com.google.android.exoplayer2.drm;

import java.util.UUID;

public final class FrameworkMediaCrypto implements ExoMediaCrypto {
    public final UUID uuid;
    public final byte[] sessionId;

    public FrameworkMediaCrypto(UUID uuid, byte[] sessionId) {
        this.uuid = uuid;
        this.sessionId = sessionId;
    }
}
