// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.source.smoothstreaming.SsChunkSource: loads SmoothStreaming chunks.
package com.google.android.exoplayer2.source.smoothstreaming;

public interface SsChunkSource {
    interface Factory {
    }
}
