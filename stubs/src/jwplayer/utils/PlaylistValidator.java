// Stand-in for the JW Player SDK's playlist check before setup: every entry needs a file or sources.
package jwplayer.utils;

import java.util.List;

import ads.data.target.AdTargetEntry;
import player.config.PlayerConfig;

public final class PlaylistValidator {
    private PlaylistValidator() {
    }

    public static void validate(PlayerConfig config) {
        List<AdTargetEntry> playlist = config.getPlaylist();
        if (playlist == null) {
            return;
        }
        for (int i = 0; i < playlist.size(); i++) {
            AdTargetEntry entry = playlist.get(i);
            if (entry.getUrl() == null && entry.getTargets().isEmpty()) {
                throw new IllegalArgumentException("Playlist item " + i + " has neither a file nor sources");
            }
        }
    }
}
