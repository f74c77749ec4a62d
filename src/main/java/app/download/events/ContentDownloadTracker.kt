package app.download.events

import android.net.Uri
import androidx.fragment.app.FragmentManager
import app.data.DataManager
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.offline.Download

class ContentDownloadTracker(private val dataManager: DataManager) {

    fun getDownload(uri: Uri): Download? = dataManager.getEntityItem(uri.toString())?.payload

    /** Drops the downloaded copy of the video streamed from this url. */
    fun track(uri: Uri) {
        dataManager.contentItems?.blockingGet()
            ?.filter { it.location == uri.toString() }
            ?.forEach { dataManager.removeContentItem(it.name) }
    }

    /** Whether the stream at this url has been downloaded in full. */
    fun isDownloaded(uri: Uri): Boolean = savedCopies(uri).any { it.payload?.state == Download.STATE_COMPLETED }

    /**
     * Drops the copy of the stream at this url when one is there (or [remove] asks for it);
     * otherwise queues its download for the saved item.
     */
    fun toggleDownload(fragmentManager: FragmentManager, name: String?, uri: Uri, extension: String,
                       renderersFactory: RenderersFactory, remove: Boolean) {
        if (remove || isDownloaded(uri)) {
            track(uri)
        } else {
            savedCopies(uri).forEach { it.payload = Download(uri.toString(), Download.STATE_QUEUED) }
        }
    }

    private fun savedCopies(uri: Uri) =
        dataManager.contentItems?.blockingGet()?.filter { it.location == uri.toString() }.orEmpty()
}
