// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.DefaultLoadControl: the library's default buffering policy.
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
    public static final int DEFAULT_MIN_BUFFER_MS = 15000;
    public static final int DEFAULT_MAX_BUFFER_MS = 50000;
}
