// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.upstream.DefaultBandwidthMeter: the bandwidth meter fed by transfers.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
    public DefaultBandwidthMeter() {
    }
}
