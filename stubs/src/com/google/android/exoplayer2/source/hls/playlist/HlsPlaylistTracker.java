// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistTracker: only its stuck-playlist error.
package com.google.android.exoplayer2.source.hls.playlist;

import java.io.IOException;

public interface HlsPlaylistTracker {

    final class PlaylistStuckException extends IOException {
        public final String url;

        public PlaylistStuckException(String url) {
            this.url = url;
        }
    }
}
