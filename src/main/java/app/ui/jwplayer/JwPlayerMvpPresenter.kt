/*
 * Declares the video player presenter's actions: storing watch time, reporting subscriber
 * activity, fetching video data and a device integrity check.
 */
package app.ui.jwplayer

import app.ui.base.MvpPresenter
import app.ui.base.MvpView
import app.data.model.jwplayer.SubscriberData

interface JwPlayerMvpPresenter<V : MvpView> : MvpPresenter<V> {
    fun updateWatchTime(videoId: String, avgSpentTime: Long, currentIndex: Int, duration: Long, type: Int)
    fun updateSubscriber(videoData: SubscriberData)
    fun loadVideoData(videoKey: String)
    fun checkSafetyNet()
}
