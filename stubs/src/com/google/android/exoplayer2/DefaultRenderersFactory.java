// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.DefaultRenderersFactory: the video, audio, text and metadata renderers.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {
    public final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }
}
