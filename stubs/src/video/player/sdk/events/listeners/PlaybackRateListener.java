// Stand-in for the JW Player SDK's web player event listener (PlaybackRateListener).
package video.player.sdk.events.listeners;

public interface PlaybackRateListener {
    void onPlaybackRate(float rate);
}
