// Stand-in for the YouTube IFrame player library's YouTubePlayerTracker: the last state, second and duration seen.
package app.ui.common.youtube.player.utils

import app.ui.common.youtube.player.PlayerState
import app.ui.common.youtube.player.YouTubePlayerApi
import app.ui.common.youtube.player.listeners.PlayerEventListener

class PlayerTracker : PlayerEventListener {
    var state: PlayerState = PlayerState.UNKNOWN
        private set
    var currentSecond: Float = 0f
        private set
    var videoDuration: Float = 0f
        private set
    var videoId: String? = null
        private set

    override fun onStateChange(youTubePlayer: YouTubePlayerApi, state: PlayerState) {
        this.state = state
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayerApi, second: Float) {
        currentSecond = second
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayerApi, duration: Float) {
        videoDuration = duration
    }

    override fun onVideoId(youTubePlayer: YouTubePlayerApi, videoId: String) {
        this.videoId = videoId
    }
}
