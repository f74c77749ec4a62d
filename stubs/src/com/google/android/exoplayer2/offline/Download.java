// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.offline.Download: the state of one downloaded stream.
package com.google.android.exoplayer2.offline;

/**
 * ExoPlayer's Download holds its id in its request; here it is a field of its own.
 */
public final class Download {
    public static final int STATE_QUEUED = 0;
    public static final int STATE_STOPPED = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_COMPLETED = 3;
    public static final int STATE_FAILED = 4;
    public static final int STATE_REMOVING = 5;
    public static final int STATE_RESTARTING = 7;

    public final String id;
    public final int state;

    public Download(String id, int state) {
        this.id = id;
        this.state = state;
    }
}
