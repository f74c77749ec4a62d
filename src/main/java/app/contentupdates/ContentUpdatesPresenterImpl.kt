/*
 * Runs the two network calls behind the content-updates screen, subscribing on the io scheduler
 * and delivering on the ui scheduler. Each call shows progress first and adds its subscription to
 * the shared composite disposable. On either outcome it hides progress, but only while a view is
 * still attached. A successful accept calls onUpdatesAccepted, and a successful fetch hands the
 * response's course model to showContentUpdates. Only RetrofitException errors reach
 * handleApiError; other errors just hide progress.
 */
package app.contentupdates

import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class ContentUpdatesPresenterImpl<V : ContentUpdatesView> @Inject constructor(
        dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ContentUpdatesPresenter<V> {

    override fun acceptUpdates(courseId: Int) {
        // Without an attached view the request still runs; only the progress indicator is skipped.
        if (isViewAttached) {
            mvpView?.showProgress()
        }
        compositeDisposable.add(dataManager.acceptChanges(dataManager.getStoredSecret(), courseId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ contentUpdatesResponse ->
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    mvpView?.hideProgress()
                    mvpView?.onUpdatesAccepted()
                }, { throwable ->
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    mvpView?.hideProgress()
                    // Any other kind of throwable ends here with only the progress indicator
                    // hidden.
                    if (throwable is RetrofitException) {
                        handleApiError(throwable, null, "API_GET_ONLINE_COURSES")
                    }
                }))
    }

    override fun fetchContentUpdates(courseId: Int) {
        if (isViewAttached) {
            mvpView?.showProgress()
        }
        compositeDisposable.add(dataManager.getContentUpdates(dataManager.getStoredSecret(), courseId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ contentUpdatesResponse ->
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    mvpView?.hideProgress()
                    // Passes the response's courseUpdateBaseModel through as is, even when it is
                    // null. showContentUpdates then leaves the layouts unchanged.
                    mvpView?.showContentUpdates(contentUpdatesResponse.courseUpdateBaseModel)
                }, { throwable ->
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    mvpView?.hideProgress()
                    if (throwable is RetrofitException) {
                        handleApiError(throwable, null, "API_GET_ONLINE_COURSES")
                    }
                }))
    }

    /**
     * Returns isTutor(). The fragment uses this both for hideAttempts and for deciding whether to
     * track an accept.
     */
    override fun canAcceptUpdates(): Boolean = isTutor()
}
