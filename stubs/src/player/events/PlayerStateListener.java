// Stand-in for the JW Player SDK's ExoPlayer-wrapper state listener: playback state, errors, video size and first frame.
package player.events;

public interface PlayerStateListener {
    void onPlayerStateChanged(boolean playWhenReady, int playbackState);

    void onError(Exception error);

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    default void onReady() {
    }
}
