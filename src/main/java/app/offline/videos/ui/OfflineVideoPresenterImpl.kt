/*
 * Loads content items from DataManager on the io scheduler and hands them to the attached view on
 * the ui scheduler, showing progress while the load runs. removeVideo and updateVideoStatus each
 * write through DataManager; only removeVideo reloads the list afterwards.
 */
package app.offline.videos.ui

import app.data.DataManager
import app.batch.model.BatchData
import app.chat.enums.AppHelper
import app.chat.enums.DateUtils2
import app.utils.rx.SchedulerProvider
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class OfflineVideoPresenterImpl<V : OfflineVideoView?> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V?>(
    dataManager, schedulerProvider,
    compositeDisposable
), OfflineVideoPresenter<V?> {
    override fun loadOfflineVideos() {
        mvpView!!.showProgress()
        // The subscription is added to compositeDisposable, so it is disposed together with the
        // presenter's other subscriptions.
        compositeDisposable!!.add(dataManager!!.contentItems!!
            .subscribeOn(schedulerProvider!!.io())
            .observeOn(schedulerProvider!!.ui())
            .subscribe(
                { resList ->
                    if (!isViewAttached) {
                        // If the view detached during the load, the result is dropped and no view
                        // call is made.
                        return@subscribe
                    }
                    mvpView!!.hideProgress()
                    // The cast needs contentItems to emit an ArrayList; any other list type throws
                    // here.
                    mvpView!!.showVideos(resList as ArrayList<BatchData>)
                }
            ) { throwable ->
                if (!isViewAttached) {
                    return@subscribe
                }
                // On error only the progress is hidden; the view gets neither a list nor a
                // message.
                mvpView!!.hideProgress()
                val retrofitException = if (throwable is RetrofitException) throwable else null
                retrofitException?.kind
            })
    }

    override fun removeVideo(id: String) {
        // The id goes to setOrgIdentifier before the reload, so the view then gets the list as it
        // stands after that call.
        dataManager!!.setOrgIdentifier(id)
        loadOfflineVideos()
    }

    override fun updateVideoStatus(content: BatchData) {
        val videoId = content.name
        // The single quotes keep T and Z as literal characters in an ISO-8601 UTC timestamp.
        val lastSeekTime = DateUtils2.getCurrentTimeInUtc("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        // Passes the item's name, the current UTC time and the value of Tristate.NO to
        // getStoredIntPair.
        dataManager!!.getStoredIntPair(videoId, lastSeekTime, AppHelper.Tristate.NO.value)
    }
}
