// Stand-in for the YouTube IFrame player library's YouTubePlayerSeekBar: a seek bar that follows the player.
package app.ui.common.youtube.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import app.ui.common.youtube.player.PlayerState
import app.ui.common.youtube.player.YouTubePlayerApi
import app.ui.common.youtube.player.listeners.PlayerEventListener

class YouTubePlayerSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SeekBar(context, attrs), PlayerEventListener {

    private var listener: SeekBarListener? = null
    var bufferingShown = false
        private set

    init {
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Seeks on every change the user makes while dragging, whereas the library's seek
                // bar seeks only once, in onStopTrackingTouch, when the drag ends.
                if (fromUser) listener?.seekTo(progress.toFloat())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    fun setYoutubePlayerSeekBarListener(listener: SeekBarListener) {
        this.listener = listener
    }

    fun setShowBufferingProgress(show: Boolean) {
        bufferingShown = show
    }

    override fun onStateChange(youTubePlayer: YouTubePlayerApi, state: PlayerState) {
        if (state == PlayerState.PLAYING) bufferingShown = false
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayerApi, duration: Float) {
        max = duration.toInt()
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayerApi, second: Float) {
        progress = second.toInt()
    }
}
