// Stand-in for the YouTube IFrame player library's YouTubePlayerListener: the events the player sends.
package app.ui.common.youtube.player.listeners

import app.ui.common.youtube.player.PlayerState
import app.ui.common.youtube.player.YouTubePlayerApi

interface PlayerEventListener {
    fun onReady(youTubePlayer: YouTubePlayerApi) {}
    fun onStateChange(youTubePlayer: YouTubePlayerApi, state: PlayerState) {}
    fun onCurrentSecond(youTubePlayer: YouTubePlayerApi, second: Float) {}
    fun onVideoDuration(youTubePlayer: YouTubePlayerApi, duration: Float) {}
    fun onVideoId(youTubePlayer: YouTubePlayerApi, videoId: String) {}
}
