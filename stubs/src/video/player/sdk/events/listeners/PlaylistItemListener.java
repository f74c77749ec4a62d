// Stand-in for the JW Player SDK's web player event listener (PlaylistItemListener).
package video.player.sdk.events.listeners;

import video.player.sdk.events.PlaylistItemEvent;

public interface PlaylistItemListener {
    void onPlaylistItem(PlaylistItemEvent event);
}
