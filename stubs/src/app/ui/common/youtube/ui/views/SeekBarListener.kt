// Stand-in for the YouTube IFrame player library's YouTubePlayerSeekBarListener.
package app.ui.common.youtube.ui.views

interface SeekBarListener {
    fun seekTo(progressInSec: Float)
}
