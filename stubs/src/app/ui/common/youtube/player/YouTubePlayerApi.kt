// Stand-in for the YouTube IFrame player library's YouTubePlayer: the calls the app makes on the player.
package app.ui.common.youtube.player

import app.ui.common.youtube.player.listeners.PlayerEventListener

interface YouTubePlayerApi {
    fun loadVideo(videoId: String, startSeconds: Float)
    fun play()
    fun pause()
    fun seekTo(time: Float)
    fun setPlaybackRate(rate: Float)
    fun addListener(listener: PlayerEventListener): Boolean
    fun removeListener(listener: PlayerEventListener): Boolean
}
