// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist: a parsed HLS media playlist.
package com.google.android.exoplayer2.source.hls.playlist;

public final class HlsMediaPlaylist {
    /** True when the playlist carries #EXT-X-ENDLIST, i.e. it is not live. */
    public final boolean hasEndTag;
    public final long durationUs;

    public HlsMediaPlaylist(boolean hasEndTag, long durationUs) {
        this.hasEndTag = hasEndTag;
        this.durationUs = durationUs;
    }
}
