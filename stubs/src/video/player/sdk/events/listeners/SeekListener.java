// Stand-in for the JW Player SDK's web player event listener (SeekListener).
package video.player.sdk.events.listeners;

import video.player.sdk.events.DurationEvent;

public interface SeekListener {
    void onDuration(DurationEvent event);
}
