// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.source.BaseMediaSource: keeps a media source's URI and event listeners.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseMediaSource implements MediaSource {
    private final Map<MediaSourceEventListener, Handler> eventListeners = new ConcurrentHashMap<>();
    private final Uri uri;

    protected BaseMediaSource(Uri uri) {
        this.uri = uri;
    }

    /**
     * This accessor exists only in this stub; ExoPlayer's BaseMediaSource keeps no URI.
     */
    public Uri getUri() {
        return uri;
    }

    @Override
    public final void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        if (handler == null || eventListener == null) {
            throw new IllegalArgumentException();
        }
        eventListeners.put(eventListener, handler);
    }

    @Override
    public final void removeEventListener(MediaSourceEventListener eventListener) {
        eventListeners.remove(eventListener);
    }
}
