// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.upstream.TransferListener: hears data transfers.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
