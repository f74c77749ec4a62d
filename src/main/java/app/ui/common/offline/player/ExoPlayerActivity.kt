/*
 * Reads a BatchData extra, shows its subject as the title and starts playback through play, which
 * OnlineExoPlayerActivity also uses. onPause stops playback without releasing the player;
 * onDestroy releases it.
 */
package app.ui.common.offline.player

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import app.batch.model.BatchData
import app.player.bridge.DataSourceFactories
import app.ui.base.BaseActivity
import co.thanos.ykzsw.R
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Plays a video (a recording, or an inline video card's) through ExoPlayer from the position it
 * carries in createdAt.
 */
class ExoPlayerActivity : BaseActivity() {

    lateinit var player: SimpleExoPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exo_player)
        val video = intent.getSerializableExtra(PARAM_BATCH_DATA) as? BatchData
        findViewById<TextView>(R.id.tv_title).text = video?.subject
        // createdAt serves as the start position in milliseconds; a missing extra starts from 0
        // with an empty URL.
        player = play(this, findViewById(R.id.player_view), video?.location, video?.createdAt ?: 0L)
    }

    override fun onPause() {
        // Pausing keeps the player and its position, and only stops playback.
        player.playWhenReady = false
        super.onPause()
    }

    override fun onDestroy() {
        // Releases the player's decoders and buffers; the player can't be used after this.
        player.release()
        super.onDestroy()
    }

    companion object {
        const val PARAM_BATCH_DATA = "PARAM_BATCH_DATA"
        const val PARAM_VIDEO_TYPE = "PARAM_VIDEO_TYPE"

        @JvmStatic
        fun createIntent(context: Context, batchData: BatchData, videoType: Int): Intent =
            Intent(context, ExoPlayerActivity::class.java)
                .putExtra(PARAM_BATCH_DATA, batchData)
                .putExtra(PARAM_VIDEO_TYPE, videoType)

        /** Prepares a player for the url (HLS for an .m3u8 playlist) in the view and plays it from startMs. */
        fun play(context: Context, view: PlayerView, url: String?, startMs: Long): SimpleExoPlayer {
            val player = ExoPlayerFactory.newSimpleInstance(context, DefaultRenderersFactory(context),
                DefaultTrackSelector(AdaptiveTrackSelection.Factory()), DefaultLoadControl(), null)
            view.player = player
            val dataSource = DataSourceFactories.createDataSourceFactory(context, null, null, true)
            // A null url becomes an empty Uri rather than failing here.
            val uri = Uri.parse(url.orEmpty())
            // The choice looks only at the last path segment, so a query string doesn't hide the
            // extension. For example, ".../index.m3u8?t=1" has the segment "index.m3u8" and plays
            // as HLS, while ".../clip.mp4" plays as progressive media.
            player.prepare(if (uri.lastPathSegment.orEmpty().endsWith(".m3u8")) HlsMediaSource.Factory(dataSource).createMediaSource(uri)
                else ProgressiveMediaSource.Factory(dataSource).createMediaSource(uri))
            // A start of 0 or less plays from the beginning without a seek.
            if (startMs > 0) player.seekTo(startMs)
            player.playWhenReady = true
            return player
        }
    }
}
