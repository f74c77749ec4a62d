// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.util.Clock: the time source, SystemClock by default.
package com.google.android.exoplayer2.util;

import android.os.SystemClock;

public interface Clock {
    Clock DEFAULT = SystemClock::elapsedRealtime;

    long elapsedRealtime();
}
