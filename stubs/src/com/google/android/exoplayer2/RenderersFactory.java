// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.RenderersFactory: builds a player's renderers.
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
