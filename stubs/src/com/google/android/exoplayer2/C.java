// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.C: the shared constants.
package com.google.android.exoplayer2;

public final class C {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public static final int TYPE_DASH = 0;
    public static final int TYPE_SS = 1;
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    public static final int TRACK_TYPE_UNKNOWN = -1;
    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;
    public static final int TRACK_TYPE_TEXT = 3;
    public static final int TRACK_TYPE_METADATA = 4;

    private C() {
    }

    public static long usToMs(long timeUs) {
        // Long.MIN_VALUE, ExoPlayer's end-of-source time, is divided here; the library's usToMs
        // passes it through unchanged.
        return timeUs == TIME_UNSET ? TIME_UNSET : timeUs / 1000;
    }
}
