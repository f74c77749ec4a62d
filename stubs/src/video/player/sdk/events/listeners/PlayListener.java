// Stand-in for the JW Player SDK's web player event listener (PlayListener).
package video.player.sdk.events.listeners;

import video.player.sdk.events.PlayEvent;

public interface PlayListener {
    void onPlay(PlayEvent event);
}
