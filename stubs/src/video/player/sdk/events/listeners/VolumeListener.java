// Stand-in for the JW Player SDK's web player event listener (VolumeListener).
package video.player.sdk.events.listeners;

import ads.config.EmptyTargets;

public interface VolumeListener {
    void onVolume(EmptyTargets event);
}
