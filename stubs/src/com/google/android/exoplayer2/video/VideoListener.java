// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.video.VideoListener: hears video size changes and the first rendered frame.
package com.google.android.exoplayer2.video;

public interface VideoListener {
    default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    default void onRenderedFirstFrame() {
    }
}
