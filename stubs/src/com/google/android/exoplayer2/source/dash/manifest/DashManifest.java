// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.source.dash.manifest.DashManifest: a parsed DASH manifest.
package com.google.android.exoplayer2.source.dash.manifest;

public class DashManifest {
    public final long durationMs;
    /** True for a live (type="dynamic") presentation. */
    public final boolean dynamic;

    public DashManifest(long durationMs, boolean dynamic) {
        this.durationMs = durationMs;
        this.dynamic = dynamic;
    }
}
