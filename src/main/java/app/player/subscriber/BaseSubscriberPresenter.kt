/*
 * Declares the subscriber work a player presenter must supply on top of BasePresenter: sending
 * subscriber data, recording playback state locally and checking device integrity. This class only
 * forwards its constructor arguments.
 */
package app.player.subscriber

import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.ui.base.MvpView
import app.data.model.jwplayer.SubscriberData
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable

abstract class BaseSubscriberPresenter<V : MvpView> constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) :
    BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable) {

    abstract fun updateSubscriber(videoData: SubscriberData)

    abstract fun updateLocalSubscriber(videoId: String, position: Long, status: Int, endTime: Long, stateChangeCount: Int)

    abstract fun verifySafetyNet()

}
