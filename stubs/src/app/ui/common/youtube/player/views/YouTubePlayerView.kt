// Stand-in for the YouTube IFrame player library's YouTubePlayerView: a view whose player loads a video by id,
// then buffers, plays and reports each second on the main thread until it is paused or the video ends.
package app.ui.common.youtube.player.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui.common.youtube.player.PlayerState
import app.ui.common.youtube.player.YouTubePlayerApi
import app.ui.common.youtube.player.listeners.BasePlayerView
import app.ui.common.youtube.player.listeners.PlayerEventListener

class YouTubePlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    companion object {
        /** The length the stand-in gives every video, in seconds. */
        @JvmStatic
        var videoLengthSeconds = 300f
    }

    private val handler = Handler(Looper.getMainLooper())
    private val fullScreenListeners = ArrayList<BasePlayerView>()
    private var fullScreen = false
    val player: Player = Player()

    fun initialize(listener: PlayerEventListener) {
        player.addListener(listener)
        handler.post { player.listeners().forEach { it.onReady(player) } }
    }

    fun addFullScreenListener(listener: BasePlayerView) {
        fullScreenListeners.add(listener)
    }

    fun isFullScreen(): Boolean = fullScreen

    fun enterFullScreen() {
        if (fullScreen) return
        fullScreen = true
        fullScreenListeners.forEach { it.onFullscreenEnter() }
    }

    fun exitFullScreen() {
        if (!fullScreen) return
        fullScreen = false
        fullScreenListeners.forEach { it.onFullscreenExit() }
    }

    fun release() {
        player.pause()
        handler.removeCallbacksAndMessages(null)
    }

    inner class Player : YouTubePlayerApi {
        private val listeners = LinkedHashSet<PlayerEventListener>()
        var state = PlayerState.UNKNOWN
            private set
        var second = 0f
            private set
        var rate = 1f
            private set
        private val tick = object : Runnable {
            override fun run() {
                if (state != PlayerState.PLAYING) return
                // Progress is simulated: each 1000 ms tick adds the rate, so at rate 2 the second
                // goes 10, 12, 14, while the library reports the position the video reaches.
                second = (second + rate).coerceAtMost(videoLengthSeconds)
                listeners().forEach { it.onCurrentSecond(this@Player, second) }
                if (second >= videoLengthSeconds) setState(PlayerState.ENDED) else handler.postDelayed(this, 1000)
            }
        }

        fun listeners(): List<PlayerEventListener> = ArrayList(listeners)

        private fun setState(newState: PlayerState) {
            state = newState
            listeners().forEach { it.onStateChange(this, newState) }
        }

        override fun loadVideo(videoId: String, startSeconds: Float) {
            handler.removeCallbacks(tick)
            second = startSeconds
            listeners().forEach { it.onVideoId(this, videoId) }
            setState(PlayerState.UNSTARTED)
            setState(PlayerState.BUFFERING)
            handler.post {
                // Every video reports the fixed videoLengthSeconds as its duration, unlike the
                // library, which reports the loaded video's length.
                listeners().forEach { it.onVideoDuration(this, videoLengthSeconds) }
                play()
            }
        }

        override fun play() {
            if (state == PlayerState.PLAYING || state == PlayerState.UNKNOWN) return
            setState(PlayerState.PLAYING)
            handler.postDelayed(tick, 1000)
        }

        override fun pause() {
            if (state != PlayerState.PLAYING) return
            handler.removeCallbacks(tick)
            setState(PlayerState.PAUSED)
        }

        override fun seekTo(time: Float) {
            second = time.coerceIn(0f, videoLengthSeconds)
            listeners().forEach { it.onCurrentSecond(this, second) }
        }

        override fun setPlaybackRate(rate: Float) {
            this.rate = rate
        }

        override fun addListener(listener: PlayerEventListener): Boolean = listeners.add(listener)

        override fun removeListener(listener: PlayerEventListener): Boolean = listeners.remove(listener)
    }
}
