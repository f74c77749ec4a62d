// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.upstream.BandwidthMeter: estimates the available bandwidth.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
