// Stand-in for the JW Player SDK's provider video listener: first rendered frame and video size.
package app.player.core.callbacks;

public interface VideoListener {
    void onRenderedFirstFrame();

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
}
