/*
 * onCreate reads the id under PlayVideoActivity's key and builds YouTubeControlsView over the
 * player UI. It registers the controls for fullscreen and player events before initializing the
 * player. onReady loads the id, read again from the intent. The controls report play state back
 * through onPlaybackChanged, which adds the keep-screen-on flag while playing and clears it
 * otherwise.
 */
package app.ui.tutor.batchdetails.resources.ytcustom

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.ui.base.BaseActivity
import app.ui.common.youtube.player.YouTubePlayerApi
import app.ui.common.youtube.player.listeners.PlayerEventListener
import app.ui.common.youtube.player.views.YouTubePlayerView
import app.ui.tutor.batchdetails.resources.playvideo.PlayVideoActivity
import co.thanos.ykzsw.R
import youtube.player.controls.YouTubeControlsView

/**
 * Plays a YouTube video (PARAM_VIDEO_ID) under the app's own controls: play and pause, ten-second
 * seeks, playback speed and fullscreen. The screen stays on while the video plays.
 */
class YTPlayerActivity : BaseActivity(), PlayerEventListener, YouTubeControlsView.ControlsListener {

    companion object {
        /**
         * Read with a default of true, so speed control is on unless a caller sends false.
         */
        const val PARAM_SPEED_ENABLED = "PARAM_SPEED_ENABLED"
    }

    lateinit var playerView: YouTubePlayerView
    var controls: YouTubeControlsView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yt_player)
        createActivityComponent().injectYTPlayerActivity(this)
        playerView = findViewById(R.id.youtube_player_view)
        val videoId = intent.getStringExtra(PlayVideoActivity.PARAM_VIDEO_ID)
        // A missing or blank id closes the screen before the controls are built or the player
        // initialized.
        if (videoId.isNullOrBlank()) {
            showToast(getString(R.string.jw_video_unavailable))
            finish()
            return
        }
        val playerUi = findViewById<View>(R.id.player_ui)
        // The controls are registered as fullscreen and player listeners before initialize is
        // called.
        controls = YouTubeControlsView(this, playerUi, playerView.player, playerView, this,
            intent.getBooleanExtra(PARAM_SPEED_ENABLED, true)).also { playerView.addFullScreenListener(it); playerView.player.addListener(it) }
        playerView.initialize(this)
    }

    override fun onReady(youTubePlayer: YouTubePlayerApi) {
        // The id is not stored; it is read from the intent again. onReady follows initialize,
        // which runs only with a non-blank id.
        intent.getStringExtra(PlayVideoActivity.PARAM_VIDEO_ID)?.let { youTubePlayer.loadVideo(it, 0f) }
    }

    override fun onPlaybackChanged(isPlaying: Boolean) {
        if (isPlaying) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun onDestroy() {
        // Guards the lateinit view in case it was never assigned.
        if (::playerView.isInitialized) playerView.release()
        super.onDestroy()
    }
}
