// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.trackselection.MappingTrackSelector: a selector that maps the
// player's track groups to its renderers. The stand-in player prepares no tracks (its getCurrentTrackGroups is empty), so none are mapped.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class MappingTrackSelector extends TrackSelector {

    /** The track groups of each renderer, in the order the player holds them. */
    public static final class MappedTrackInfo {
        private final TrackGroupArray[] rendererTrackGroups;

        public MappedTrackInfo(TrackGroupArray... rendererTrackGroups) {
            this.rendererTrackGroups = rendererTrackGroups;
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return rendererTrackGroups[rendererIndex];
        }
    }

    /** Null while no tracks have been selected, which with the stand-in player is always. */
    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return null;
    }
}
