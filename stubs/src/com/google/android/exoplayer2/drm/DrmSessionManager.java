// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.drm.DrmSessionManager: hands out DRM sessions to renderers.
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager<T extends ExoMediaCrypto> {
}
