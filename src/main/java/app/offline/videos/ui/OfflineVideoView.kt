/*
 * Lets the presenter hand the loaded offline videos to the screen.
 */
package app.offline.videos.ui

import app.batch.model.BatchData
import app.ui.base.MvpView

interface OfflineVideoView : MvpView {
    fun showVideos(videos: ArrayList<BatchData>?)
}
