/*
 * Creates adaptive track selections that start on the lowest-bitrate track. It excludes every
 * other track of the selection for a fixed ten seconds, after which normal adaptation can switch
 * up.
 */
package app.ui.live.common

import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.util.Clock

class MinBitrateTrackSelectionFactory : AdaptiveTrackSelection.Factory() {
    /**
     * Ten seconds, used as the length of each exclusion.
     */
    private val minDurationMs = 10_000L
    /**
     * Every track except the lowest-bitrate one is excluded for minDurationMs, so playback starts
     * on it.
     */
    override fun createAdaptiveTrackSelection(
        group: TrackGroup,
        bandwidthMeter: BandwidthMeter,
        tracks: IntArray,
        reason: Int
    ): AdaptiveTrackSelection {
        // The selection is built from fixed positional values and the default clock, not from
        // settings passed to this factory.
        val selection = AdaptiveTrackSelection(
            group,
            tracks,
            bandwidthMeter,
            2147483647L,
            10_000L,
            25_000L,
            25_000L,
            0.7f,
            0.75f,
            2_000L,
            Clock.DEFAULT
        )

        var minIndex = -1
        // Starting at Int.MAX_VALUE means any real bitrate becomes the first minimum.
        var minValue = Int.MAX_VALUE
        (0 until tracks.size).forEach { ind ->
            val bitrate = group.getFormat(tracks[ind]).bitrate
            // Strict less-than keeps the earliest of equal minima; bitrates [800, 300, 300] give
            // minIndex 1.
            if (bitrate < minValue) {
                minValue = bitrate
                minIndex = ind
            }
        }
        // Empty tracks leave minIndex at -1, so nothing is excluded.
        if (minIndex != -1) (0 until tracks.size).forEach { ind ->
            if (ind != minIndex) selection.blacklist(selection.indexOf(tracks[ind]), minDurationMs)
        }
        return selection
    }
}
