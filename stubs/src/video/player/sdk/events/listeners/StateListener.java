// Stand-in for the JW Player SDK's web player event listener (StateListener).
package video.player.sdk.events.listeners;

import video.player.sdk.events.ControlsEvent;

public interface StateListener {
    void onControls(ControlsEvent event);
}
