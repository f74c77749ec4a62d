/*
 * Declares the screen's actions: load the list, remove by id, update status.
 */
package app.offline.videos.ui

import app.batch.model.BatchData
import app.ui.base.MvpPresenter

interface OfflineVideoPresenter<V : OfflineVideoView?> : MvpPresenter<V?> {
    fun loadOfflineVideos()

    fun removeVideo(id: String)

    fun updateVideoStatus(content: BatchData)
}
