/*
 * Presenter for the notification panel: it fetches notification pages by tab through the data
 * manager on the io scheduler, delivers results on the ui scheduler, and marks one or all
 * notifications read. Paging state (offset, hasMore) moves forward only after a successful fetch
 * and is reset when a fetch is asked to clear. Every callback checks that the view is still
 * attached before touching it and hides progress. A 406 response is dropped silently; any other
 * failure gives handleError a bundle and an API tag, so retryApiCall can replay the same call with
 * the same arguments.
 */
package app.notification.panel

import android.os.Bundle
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.data.model.base.BaseResponseModel
import app.data.model.notifications.NotificationResponseModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.net.HttpURLConnection
import javax.inject.Inject

class NotificationPresenterImpl<V : NotificationView>
@Inject
constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), NotificationPresenter<V> {
    /**
     * Set to 20 in init; it is both the request size and the threshold that decides whether more
     * pages exist.
     */
    private var pageSize: Int
    /**
     * Index of the next page's first item; it grows by pageSize after each full page.
     */
    private var offset: Int = 0
    private var loadingMore: Boolean = false
    /**
     * Starts true in init, so callers checking hasMorePages before the first fetch see true.
     */
    private var hasMore: Boolean = false

    init {
        pageSize = 20
        hasMore = true
    }

    override fun markAsRead(notificationId: Int?) {
        view.showProgress()
        // notificationId must be non-null; the !! throws after the progress indicator has already
        // been shown.
        compositeDisposable.add(dataManager.markNotificationRead(dataManager.getStoredSecret(), notificationId!!)
            .subscribeOn(
                schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(object : Consumer<BaseResponseModel> {
                @Throws(Exception::class)
                override fun accept(baseData: BaseResponseModel) {
                    if (!isViewAttached()) return
                    view.hideProgress()
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(throwable: Throwable) {
                    // e1 is null when the failure is not a RetrofitException, and it is still
                    // passed to handleError in that case.
                    val e1=throwable as? RetrofitException
                    if (!isViewAttached()) return
                    view.hideProgress()
                    // a 406 response is not passed on to the error handler
                    if (e1 != null && e1.code == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                        return
                    }
                    val bundle = Bundle().apply {
                        // Stored so retryApiCall can re-issue markAsRead for the same id.
                        putInt(PARAM_NOTIFICATION_ID, notificationId)
                    }
                    handleError(e1, bundle, API_MARK_AS_READ)
                }
            }))
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    override fun loadNext() {
        view.showProgress()
        // Marks every notification read and, on success, reloads the RECEIVED tab from the first
        // item (toClear = true).
        compositeDisposable.add(dataManager.markAllNotificationsRead(dataManager.getStoredSecret())
            .subscribeOn(
                schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(object : Consumer<BaseResponseModel> {
                @Throws(Exception::class)
                override fun accept(baseData: BaseResponseModel) {
                    if (!isViewAttached()) return
                    view.hideProgress()
                    fetchNotifications(true, "RECEIVED")
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(throwable: Throwable) {
                    if (!isViewAttached()) return
                    val e1 = (throwable as? RetrofitException)
                    view.hideProgress()
                    // a 406 response is not passed on to the error handler
                    if (e1 != null && e1.code == HttpURLConnection.HTTP_NOT_ACCEPTABLE){ return }
                    val bundle = Bundle()
                    // The bundle is empty because a retry needs no arguments; retryApiCall simply
                    // calls loadNext again.
                    handleError(e1, bundle, API_MARK_ALL_AS_READ)
                }
            }))
    }

    override fun isLoading(): Boolean {
        return loadingMore
    }

    override fun hasMorePages(): Boolean {
        return hasMore
    }

    override fun setRefreshing(loadingMore: Boolean) {
        this.loadingMore = loadingMore
    }

    /**
     * Replays a failed call from the tag and bundle built in its error handler. Unknown or null
     * tags do nothing, and the first two tags require a non-null bundle.
     */
    override fun retryApiCall(bundle: Bundle?, apiTag: String?) {
        when (apiTag) {
            API_GET_NOTIFICATION_DATA -> fetchNotifications(bundle!!.getBoolean(PARAM_TO_CLEAR), bundle.getString(PARAM_TYPE))
            API_MARK_AS_READ -> markAsRead(bundle!!.getInt(PARAM_NOTIFICATION_ID))
            API_MARK_ALL_AS_READ -> loadNext()
        }
    }

    override fun getPageCount(): Int {
        return dataManager.getStoredVersionCode()
    }

    fun resetPaging() {
        offset=0
        setHasMore(true)
    }

    override fun fetchNotifications(toClear: Boolean, activeTab: String?) {
        view.showProgress()

        // The loading flag is set here but never cleared in this class; it stays true until
        // setRefreshing is called from outside.
        setRefreshing(true)
        // With toClear, offset returns to 0 and hasMore to true before the request is built.
        if (toClear) resetPaging()
        // The tab is lower-cased, and a null tab becomes "null" through toString. A saved count of
        // -1 is sent as null instead of a number.
        compositeDisposable.add(dataManager.getNotifications(dataManager.getStoredSecret(), pageSize, offset, activeTab.toString().toLowerCase(), if (dataManager.getSavedCount() == -1) null else dataManager.getSavedCount())
            .subscribeOn(
                schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(object : Consumer<NotificationResponseModel> {
                @Throws(Exception::class)
                override fun accept(notificationdata: NotificationResponseModel) {
                    if (!isViewAttached()) return
                    // Example with pageSize 20: 20 items at offset 0 move offset to 20 and keep
                    // hasMore true. 7 items set hasMore false and leave offset unchanged. So a
                    // last page that is exactly full needs one more, empty fetch to stop.
                    if (notificationdata.getNotificationResponse()!!.getNotificationResponseList()!!.size < pageSize) {
                        setHasMore(false)
                    } else {
                        setHasMore(true)
                        offset+=pageSize
                    }
                    view.hideProgress()
                    // toClear tells the view whether to replace its list or append this page.
                    view.showNotifications(toClear, notificationdata.getNotificationResponse())
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(throwable: Throwable) {
                        if (!isViewAttached()) return
                        val e1 = throwable as? RetrofitException
                        view.hideProgress()
                        // a 406 response is not passed on to the error handler
                        if (e1 != null && e1.code == HttpURLConnection.HTTP_NOT_ACCEPTABLE){
                            return
                        }
                        // Unlike the mark-read calls, a fetch failure also puts the view into its
                        // error state.
                        view.showError()
                        val bundle = Bundle().apply {
                            // Both arguments are kept so a retry fetches the same tab with the
                            // same clearing choice. Offset is not saved, so a non-clearing retry
                            // uses whatever offset is current at that time.
                            putString(PARAM_TYPE, activeTab)
                            putBoolean(PARAM_TO_CLEAR, toClear)
                        }
                        handleError(e1, bundle, API_GET_NOTIFICATION_DATA)
                    }
            }))
    }

    /**
     * Bundle keys and API tags shared by the error handlers and retryApiCall; a tag chooses which
     * call is replayed.
     */
    companion object {
        const val  PARAM_TYPE = "PARAM_TYPE"
        const val  PARAM_TO_CLEAR = "PARAM_TO_CLEAR"
        const val  PARAM_NOTIFICATION_ID = "PARAM_NOTIFICATION_ID"
        const val  API_GET_NOTIFICATION_DATA = "API_GET_NOTIFICATION_DATA"
        const val  API_MARK_AS_READ = "API_MARK_AS_READ"
        const val  API_MARK_ALL_AS_READ = "API_MARK_ALL_AS_READ"
    }
}
