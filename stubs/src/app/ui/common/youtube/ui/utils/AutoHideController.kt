// Stand-in for the YouTube IFrame player library's FadeViewHelper: shows and hides the controls.
package app.ui.common.youtube.ui.utils

import android.view.View
import app.ui.common.youtube.player.PlayerState
import app.ui.common.youtube.player.YouTubePlayerApi
import app.ui.common.youtube.player.listeners.PlayerEventListener

class AutoHideController(private val targetView: View) : PlayerEventListener {

    private var animationDuration = 300L
    private var fadeOutDelay = 3000L
    private var playing = false
    /**
     * Hides the view at once by setting it to GONE, with no fade; the library's FadeViewHelper
     * animates the view's alpha over the animation duration.
     */
    private val hide = Runnable { targetView.visibility = View.GONE }

    fun setAnimationDuration(duration: Long) {
        animationDuration = duration
    }

    fun setFadeOutDelay(delay: Long) {
        fadeOutDelay = delay
    }

    fun toggleVisibility() {
        targetView.removeCallbacks(hide)
        if (targetView.visibility == View.VISIBLE) {
            targetView.visibility = View.GONE
        } else {
            targetView.visibility = View.VISIBLE
            if (playing) targetView.postDelayed(hide, fadeOutDelay + animationDuration)
        }
    }

    override fun onStateChange(youTubePlayer: YouTubePlayerApi, state: PlayerState) {
        playing = state == PlayerState.PLAYING
        targetView.removeCallbacks(hide)
        if (playing) {
            targetView.postDelayed(hide, fadeOutDelay + animationDuration)
        } else {
            targetView.visibility = View.VISIBLE
        }
    }
}
