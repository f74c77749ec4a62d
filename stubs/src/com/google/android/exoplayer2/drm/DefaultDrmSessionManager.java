// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.drm.DefaultDrmSessionManager: a Widevine session manager that keeps its callback and listeners and opens no session (no DRM here).
package com.google.android.exoplayer2.drm;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DefaultDrmSessionManager<T extends ExoMediaCrypto> implements DrmSessionManager<T> {
    public static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    private final UUID uuid;
    private final MediaDrmCallback callback;
    private final HashMap<String, String> optionalKeyRequestParameters;
    private final Map<DefaultDrmSessionEventListener, Handler> listeners = new HashMap<>();

    public DefaultDrmSessionManager(UUID uuid, MediaDrmCallback callback, HashMap<String, String> optionalKeyRequestParameters) {
        this.uuid = uuid;
        this.callback = callback;
        this.optionalKeyRequestParameters = optionalKeyRequestParameters;
    }

    /**
     * Opens no framework MediaDrm and declares no UnsupportedDrmException here; ExoPlayer opens a
     * Widevine MediaDrm and throws that exception on devices without one.
     */
    public static DefaultDrmSessionManager<FrameworkMediaCrypto> newWidevineInstance(MediaDrmCallback callback,
                                                                                      HashMap<String, String> optionalKeyRequestParameters) {
        return new DefaultDrmSessionManager<>(WIDEVINE_UUID, callback, optionalKeyRequestParameters);
    }

    public final void addListener(Handler handler, DefaultDrmSessionEventListener listener) {
        if (handler == null || listener == null) {
            throw new IllegalArgumentException();
        }
        listeners.put(listener, handler);
    }

    public final void removeListener(DefaultDrmSessionEventListener listener) {
        listeners.remove(listener);
    }
}
