// Stand-in for the JW Player SDK's web player event listener (ErrorListener).
package video.player.sdk.events.listeners;

import ads.config.IntValue;

public interface ErrorListener {
    void onAudioTrack(IntValue event);
}
