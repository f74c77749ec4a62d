// Stand-in for the JW Player SDK's web player event listener (RepeatListener).
package video.player.sdk.events.listeners;

import video.player.sdk.events.RepeatEvent;

public interface RepeatListener {
    void onRepeat(RepeatEvent event);
}
