/*
 * Holds one selectable track: its label, its index (default -1), an optional ExoPlayer selection
 * override, and an optional group index, language and MIME type.
 */
package app.player.subscriber

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

class TrackSelectionItem(
        var trackLabel: String = "",
        var trackIndex: Int = -1,
        var selectionOverride: DefaultTrackSelector.SelectionOverride? = null,
        var groupIndex: Int? = null,
        var language: String? = null,
        var mimeType: String? = null
)
