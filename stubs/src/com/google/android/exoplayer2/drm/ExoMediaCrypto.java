// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.drm.ExoMediaCrypto: the crypto object a DRM session hands to decoders.
package com.google.android.exoplayer2.drm;

public interface ExoMediaCrypto {
}
