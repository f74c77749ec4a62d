/*
 * Starts playback at the content's lastSeek through ExoPlayerActivity.play and reports through
 * OnlinePlayerPresenter. A COUNT report goes out the first time playback is ready and playing. A
 * VIEW report carries the seconds watched since the previous report, sent on end of playback and
 * on pause. reportedMs links the reports, so each stretch of playback is counted once.
 */
package app.ui.common.offline.player

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.chat.enums.AppHelper
import app.data.model.jwplayer.SubscriberData
import app.data.model.videostore.content.ContentBaseModel
import app.player.subscriber.OnlinePlayerPresenter
import app.ui.base.BaseActivity
import app.ui.base.MvpView
import co.thanos.ykzsw.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Plays an ExoPlayer-hosted course video or recording from its last position and reports the
 * student's watch activity: a view once it plays, and the seconds watched with the position when
 * it pauses or ends.
 */
class OnlineExoPlayerActivity : BaseActivity() {

    @Inject
    lateinit var playerPresenter: OnlinePlayerPresenter<MvpView>

    lateinit var player: SimpleExoPlayer
    private var content: ContentBaseModel? = null
    /**
     * Makes sure each activity instance sends only one COUNT report.
     */
    private var countSent = false
    /**
     * Position in milliseconds at the last report, starting at lastSeek; watched time is measured
     * from here.
     */
    private var reportedMs = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exo_player)
        createActivityComponent().injectOnlineExoPlayerActivity(this)
        playerPresenter.onAttach(this)
        content = intent.getSerializableExtra(PARAM_CONTENT) as? ContentBaseModel
        findViewById<TextView>(R.id.tv_title).text = content?.name
        reportedMs = content?.lastSeek ?: 0L
        player = ExoPlayerActivity.play(this, findViewById(R.id.player_view), content?.url, reportedMs)
        player.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (playWhenReady && playbackState == Player.STATE_READY && !countSent) {
                    countSent = true
                    playerPresenter.updateSubscriber(subscriberData(AppHelper.StatsDisplayType.COUNT.value, 0))
                } else if (playbackState == Player.STATE_ENDED) {
                    reportWatched()
                }
            }
        })
        playerPresenter.verifySafetyNet()
    }

    private fun reportWatched() {
        val position = player.currentPosition
        // For example, reportedMs 30000 and position 95500 give 65500 ms, which toSeconds
        // truncates to 65.
        val watched = TimeUnit.MILLISECONDS.toSeconds(position - reportedMs)
        reportedMs = position
        playerPresenter.updateSubscriber(subscriberData(AppHelper.StatsDisplayType.VIEW.value, watched))
    }

    private fun subscriberData(activityType: String, duration: Long) =
        SubscriberData(content?.courseId ?: -1, content?.id.toString(), content?.type, activityType,
            content?.sourceType, duration, player.currentPosition)

    override fun onPause() {
        // Reports only if the player was playing or moved since the last report, so a second pause
        // with no progress sends nothing.
        if (player.playWhenReady || player.currentPosition != reportedMs) {
            player.playWhenReady = false
            reportWatched()
        }
        super.onPause()
    }

    override fun onDestroy() {
        player.release()
        // Detaches after releasing the player, so no listener callback reaches the presenter after
        // it's detached.
        playerPresenter.onDetach()
        super.onDestroy()
    }

    companion object {
        const val PARAM_CONTENT = "PARAM_CONTENT"
        const val PARAM_VIDEO_TYPE = "PARAM_VIDEO_TYPE"

        @JvmStatic
        fun createIntent(context: Context, content: ContentBaseModel, videoType: Int): Intent =
            Intent(context, OnlineExoPlayerActivity::class.java)
                .putExtra(PARAM_CONTENT, content)
                .putExtra(PARAM_VIDEO_TYPE, videoType)
    }
}
