// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.trackselection.TrackSelection: the tracks chosen from one track group.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public interface TrackSelection {

    interface Factory {
        TrackSelection createTrackSelection(TrackGroup group, BandwidthMeter bandwidthMeter, int... tracks);
    }

    TrackGroup getTrackGroup();

    int length();

    int getIndexInTrackGroup(int index);
}
