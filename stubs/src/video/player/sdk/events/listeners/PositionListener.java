// Stand-in for the JW Player SDK's web player event listener (PositionListener).
package video.player.sdk.events.listeners;

import video.player.sdk.events.QualityEvent;

public interface PositionListener {
    void onPosition(QualityEvent event);
}
