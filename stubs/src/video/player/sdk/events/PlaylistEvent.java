// Stand-in for the JW Player SDK's web player event (PlaylistEvent).
package video.player.sdk.events;

import java.util.List;
import ads.data.target.AdTargetEntry;

public final class PlaylistEvent {
    private final List<AdTargetEntry> playlist;

    public PlaylistEvent(List<AdTargetEntry> playlist) {
        this.playlist = playlist;
    }

    public List<AdTargetEntry> getPlaylist() {
        return playlist;
    }
}
