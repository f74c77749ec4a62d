// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.trackselection.DefaultTrackSelector: the track selector with per-renderer overrides.
package com.google.android.exoplayer2.trackselection;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.Arrays;

public class DefaultTrackSelector extends MappingTrackSelector {

    /** Forces the listed tracks of one group of a renderer's track groups. */
    public static final class SelectionOverride {
        public final int groupIndex;
        public final int[] tracks;
        public final int length;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = Arrays.copyOf(tracks, tracks.length);
            this.length = tracks.length;
            Arrays.sort(this.tracks);
        }

        public boolean containsTrack(int track) {
            return Arrays.binarySearch(tracks, track) >= 0;
        }
    }

    private final TrackSelection.Factory adaptiveTrackSelectionFactory;
    private final SparseArray<SelectionOverride> overrides = new SparseArray<>();
    private final SparseBooleanArray disabledRenderers = new SparseBooleanArray();

    /**
     * The factory is only stored; tracks are never selected here.
     */
    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }

    /**
     * Keyed by renderer alone and no reselection follows; the library also keys by track groups
     * and invalidates its selection.
     */
    public final void setSelectionOverride(int rendererIndex, SelectionOverride override) {
        overrides.put(rendererIndex, override);
    }

    public final SelectionOverride getSelectionOverride(int rendererIndex) {
        return overrides.get(rendererIndex);
    }

    public final void clearSelectionOverrides(int rendererIndex) {
        overrides.remove(rendererIndex);
    }

    public final void setRendererDisabled(int rendererIndex, boolean disabled) {
        disabledRenderers.put(rendererIndex, disabled);
    }

    public final boolean getRendererDisabled(int rendererIndex) {
        return disabledRenderers.get(rendererIndex);
    }
}
