// Stand-in for the YouTube IFrame player library's PlayerState: the states the player reports.
package app.ui.common.youtube.player

enum class PlayerState {
    UNKNOWN, UNSTARTED, ENDED, PLAYING, PAUSED, BUFFERING, VIDEO_CUED
}
