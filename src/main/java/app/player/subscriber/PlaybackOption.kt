/*
 * Holds one playback speed with its display label, defaulting to 1 and an empty label.
 */
package app.player.subscriber

class PlaybackOption (
    val speed: Float? = 1f,
    val label: String? = ""
)
