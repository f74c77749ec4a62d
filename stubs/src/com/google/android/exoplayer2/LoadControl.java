// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.LoadControl: decides how much media the player buffers.
package com.google.android.exoplayer2;

public interface LoadControl {
}
