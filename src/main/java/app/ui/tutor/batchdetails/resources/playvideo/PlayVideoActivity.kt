/*
 * onCurrentSecond adds small forward steps of the player position to a running total of watched
 * time. reportWatched sends only the whole seconds not yet reported. That lets pauses, ends and
 * onStop each call it without counting a second twice. Each report is a JSON string started as a
 * YoutubeAnalyticsService request.
 */
package app.ui.tutor.batchdetails.resources.playvideo

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.data.DataManager
import app.ui.base.BaseActivity
import app.ui.common.youtube.player.PlayerState
import app.ui.common.youtube.player.YouTubePlayerApi
import app.ui.common.youtube.player.listeners.PlayerEventListener
import app.ui.common.youtube.player.views.YouTubePlayerView
import app.ui.tutor.batchdetails.resources.playvideo.youtubeanalytics.YoutubeAnalyticsService
import co.thanos.ykzsw.R
import org.json.JSONObject

/**
 * Plays a YouTube video by its id and reports the seconds watched (with the position reached) each
 * time playback pauses, ends or the screen is left, through YoutubeAnalyticsService.
 */
class PlayVideoActivity : BaseActivity(), PlayerEventListener {

    companion object {
        const val PARAM_VIDEO_ID = "PARAM_VIDEO_ID"
        const val PARAM_SOURCE = "PARAM_SOURCE"
        const val PARAM_SOURCE_ID = "PARAM_SOURCE_ID"
        const val PARAM_IS_HIDE_SUGGESTION = "PARAM_IS_HIDE_SUGGESTION"
    }

    @JvmField
    var presenter: DataManager? = null

    lateinit var playerView: YouTubePlayerView
    lateinit var watchInfoText: TextView

    private var videoId: String? = null
    /**
     * Last position seen from the player, in seconds; it is also sent as lastSeek.
     */
    private var lastSecond = 0f
    /**
     * Seconds counted as watched, fractional.
     */
    private var watched = 0f
    /**
     * Whole seconds already sent, always at most watched.toInt().
     */
    private var reported = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_video)
        createActivityComponent().injectPlayVideoActivity(this)
        playerView = findViewById(R.id.youtube_player_view)
        watchInfoText = findViewById(R.id.tv_watch_info)

        videoId = intent.getStringExtra(PARAM_VIDEO_ID)
        // A missing or blank id closes the screen before initialize, so onReady is never reached.
        if (videoId.isNullOrBlank()) {
            showToast(getString(R.string.jw_video_unavailable))
            finish()
            return
        }
        playerView.initialize(this)
    }

    override fun onReady(youTubePlayer: YouTubePlayerApi) {
        videoId?.let { youTubePlayer.loadVideo(it, 0f) }
    }

    override fun onCurrentSecond(youTubePlayer: YouTubePlayerApi, second: Float) {
        // Positions 10.0 then 10.5 add 0.5. A seek from 10 to 60 adds nothing but moves lastSecond
        // to 60, and a backward step is negative and adds nothing.
        val step = second - lastSecond
        // A jump of more than a few seconds is a seek, not time watched.
        if (step > 0 && step <= 3) watched += step
        lastSecond = second
        watchInfoText.text = getString(R.string.jw_watched_seconds, watched.toInt())
    }

    override fun onStateChange(youTubePlayer: YouTubePlayerApi, state: PlayerState) {
        // Only PAUSED and ENDED trigger a report; other states only keep counting.
        if (state == PlayerState.PAUSED || state == PlayerState.ENDED) reportWatched()
    }

    override fun onStop() {
        // Reports before super.onStop, so leaving the screen sends what was watched since the last
        // report.
        reportWatched()
        super.onStop()
    }

    override fun onDestroy() {
        // The isInitialized check keeps onDestroy from touching the lateinit view if it was never
        // assigned.
        if (::playerView.isInitialized) playerView.release()
        super.onDestroy()
    }

    private fun reportWatched() {
        // For example, watched 25.8 with reported 20 gives 5; reported becomes 25 and the 0.8
        // waits for a later report.
        val seconds = watched.toInt() - reported
        if (seconds <= 0 || videoId == null) return
        reported += seconds
        val data = JSONObject()
            .put("videoId", videoId)
            .put("source", intent.getStringExtra(PARAM_SOURCE))
            .put("sourceId", intent.getStringExtra(PARAM_SOURCE_ID))
            .put("duration", seconds)
            .put("lastSeek", lastSecond.toInt())
        startService(Intent(this, YoutubeAnalyticsService::class.java)
            .putExtra(YoutubeAnalyticsService.PARAM_DATA, data.toString()))
    }
}
