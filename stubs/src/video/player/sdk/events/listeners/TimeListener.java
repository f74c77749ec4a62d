// Stand-in for the JW Player SDK's web player event listener (TimeListener).
package video.player.sdk.events.listeners;

import video.player.sdk.events.PositionEvent;

public interface TimeListener {
    void onTime(PositionEvent event);
}
