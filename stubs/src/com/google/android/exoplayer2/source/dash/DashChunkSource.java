// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.source.dash.DashChunkSource: loads DASH media chunks.
package com.google.android.exoplayer2.source.dash;

public interface DashChunkSource {
    interface Factory {
    }
}
