package app.download.events

import android.net.Uri
import app.data.DataManager
import com.google.android.exoplayer2.offline.Download

class ContentDownloadTracker(private val dataManager: DataManager) {

    fun getDownload(uri: Uri): Download? = dataManager.getEntityItem(uri.toString())?.payload

    /** Drops the downloaded copy of the video streamed from this url. */
    fun track(uri: Uri) {
        dataManager.contentItems?.blockingGet()
            ?.filter { it.location == uri.toString() }
            ?.forEach { dataManager.removeContentItem(it.name) }
    }
}
