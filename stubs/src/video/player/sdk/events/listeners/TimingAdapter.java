// Stand-in for the JW Player SDK's web player event listener (TimingAdapter).
package video.player.sdk.events.listeners;

public interface TimingAdapter {
    void onPlaybackRate(float rate);
}
