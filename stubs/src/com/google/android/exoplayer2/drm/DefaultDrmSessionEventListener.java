// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener: hears a DRM session manager's key events.
package com.google.android.exoplayer2.drm;

public interface DefaultDrmSessionEventListener {
    default void onDrmKeysLoaded() {
    }

    default void onDrmSessionManagerError(Exception error) {
    }
}
