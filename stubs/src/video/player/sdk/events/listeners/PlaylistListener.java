// Stand-in for the JW Player SDK's web player event listener (PlaylistListener).
package video.player.sdk.events.listeners;

import video.player.sdk.events.PlaylistEvent;

public interface PlaylistListener {
    void onPlaylist(PlaylistEvent event);
}
