// Stand-in for the JW Player SDK's web player event listener (ReadyListener).
package video.player.sdk.events.listeners;

import video.player.sdk.events.VolumeEvent;

public interface ReadyListener {
    void onVolume(VolumeEvent event);
}
