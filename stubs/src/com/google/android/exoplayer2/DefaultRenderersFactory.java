// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.DefaultRenderersFactory: the video, audio, text and metadata renderers.
package com.google.android.exoplayer2;

import android.content.Context;

/**
 * Builds no renderers, unlike the library's factory, which creates them in createRenderers.
 */
public class DefaultRenderersFactory implements RenderersFactory {
    public static final int EXTENSION_RENDERER_MODE_OFF = 0;
    public static final int EXTENSION_RENDERER_MODE_PREFER = 2;

    public final Context context;
    public int extensionRendererMode = EXTENSION_RENDERER_MODE_OFF;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }

    public DefaultRenderersFactory setExtensionRendererMode(int extensionRendererMode) {
        this.extensionRendererMode = extensionRendererMode;
        return this;
    }
}
