/*
 * Lists offline videos on a screen driven by a presenter. onCreate injects the presenter, attaches
 * it, builds an empty adapter and asks the presenter to load. The presenter answers through
 * showVideos and the progress calls. Row taps come back through the adapter's listener and either
 * open the player or ask the presenter to remove the video by name.
 */
package app.offline.videos.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.batch.model.BatchData
import app.ui.base.BaseActivity
import app.ui.common.jwplayer.JWPlayerActivity
import co.thanos.ykzsw.R

/**
 * The videos downloaded for offline play, as the device keeps them: a downloaded one opens in the
 * player and the trash icon removes one.
 */
class OfflineVideosActivity : BaseActivity(), OfflineVideoView, OfflineVideoAdapter.VideoActionListener {

    /**
     * This is injected in onCreate; reading it, or any other lateinit field here, before then
     * throws.
     */
    lateinit var offlinePresenter: OfflineVideoPresenter<OfflineVideoView>

    lateinit var videoList: RecyclerView
    lateinit var emptyText: TextView
    private lateinit var progressBar: ProgressBar
    lateinit var adapter: OfflineVideoAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offline_videos)
        // Injection has to come before onAttach, which reads the presenter.
        createActivityComponent().inject(this)
        offlinePresenter.onAttach(this)

        videoList = findViewById(R.id.rv_videos)
        emptyText = findViewById(R.id.tv_empty)
        progressBar = findViewById(R.id.pb_loading)
        adapter = OfflineVideoAdapter(ArrayList(), this)
        videoList.layoutManager = LinearLayoutManager(this)
        videoList.adapter = adapter
        offlinePresenter.loadOfflineVideos()
    }

    override fun showVideos(videos: ArrayList<BatchData>?) {
        // The map is keyed by name, so entries that share a name collapse: for names a, b, a the
        // list shows a then b, and a holds the later entry's data.
        val byId = LinkedHashMap<String, BatchData>()
        videos?.forEach { byId[it.name] = it }
        adapter.replaceVideos(byId)
        // A null list gives an empty map, so the empty text is shown.
        emptyText.visibility = if (byId.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onVideoClicked(video: BatchData) {
        // createdAt is passed as the last seek position, and a missing one starts playback from 0.
        startActivity(Intent(this, JWPlayerActivity::class.java)
                .putExtra(JWPlayerActivity.PARAM_URL, video.location)
                .putExtra(JWPlayerActivity.PARAM_TITLE, video.subject)
                .putExtra(JWPlayerActivity.PARAM_DESC, video.className)
                .putExtra(JWPlayerActivity.PARAM_THUMBNAIL, video.imageUrl)
                .putExtra(JWPlayerActivity.PARAM_LAST_SEEK, video.createdAt ?: 0L))
    }

    override fun onVideoDeleted(video: BatchData) {
        offlinePresenter.removeVideo(video.name)
    }

    override fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    override fun onDestroy() {
        offlinePresenter.onDetach()
        super.onDestroy()
    }
}
