// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.ExoPlayerFactory: creates SimpleExoPlayer instances.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    /** The player reports to listeners on the calling thread's Looper, or the main Looper when it has none. */
    public static SimpleExoPlayer newSimpleInstance(Context context, RenderersFactory renderersFactory, TrackSelector trackSelector,
                                                    LoadControl loadControl, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        return new SimpleExoPlayer(context, renderersFactory, trackSelector, loadControl, drmSessionManager, looper);
    }
}
