/*
 * Loads filter options page by page from the data manager and hands each page to the attached
 * view. offset and hasMore track paging across calls, and a call with clear restarts at offset 0.
 * The request runs on the io scheduler, its result is handled on the ui scheduler, and the
 * subscription is held in the shared CompositeDisposable. A no-internet failure saves the call's
 * arguments in a Bundle under API_FETCH_FILTER so onRetry can repeat the same request.
 */
package app.filters.generic.mvp

import android.os.Bundle
import android.text.TextUtils
import app.data.DataManager
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import app.utils.rx.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import java.net.HttpURLConnection
import javax.inject.Inject

class GenericFiltersPresenterImpl<V : GenericFiltersView> @Inject constructor(dataManager: DataManager,
                                                                              schedulerProvider: SchedulerProvider,
                                                                              compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), GenericFiltersPresenter<V> {

    /**
     * Items requested per page, and also the threshold that decides whether another page exists.
     */
    private var pageSize: Int = 50
    private var offset = 0
    private var loading = false
    private var hasMore = true

    override fun isLoading() = loading

    override fun isHasMore() = hasMore

    private fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    private fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    /**
     * Rebuilds the call from the saved Bundle. A null typeId was stored as an absent key, because
     * a Bundle int cannot be null, and it comes back as null here.
     */
    override fun onRetry(data: Bundle?, tag: String?) {
        when (tag) {
            API_FETCH_FILTER -> data?.let {
                fetchFilters(
                        it.getBoolean(PARAM_TO_CLEAR),
                        it.getString(PARAM_QUERY),
                        if (it.containsKey(PARAM_TYPE_ID)) it.getInt(PARAM_TYPE_ID) else null
                )
            }
        }
    }

    override fun fetchFilters(clear: Boolean, query: String?, typeId: Int?) {
        if (!isViewAttached) return

        if (clear) {
            offset = 0
            setHasMore(true)
        }

        view.showProgress()
        setLoading(true)

        // An empty query is sent as null. The offset is read when the request is built, before
        // this page's result moves it.
        compositeDisposable.add(dataManager
                .getCourseFilters(
                        dataManager.storedSecret,
                        typeId,
                        if (TextUtils.isEmpty(query)) null else query,
                        offset,
                        pageSize,
                        "recommend",
                        null
                )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    if (!isViewAttached) return@subscribe

                    response.data?.list?.let { filters ->

                        if (filters.isNotEmpty()) {

                            // Paging follows only the first group's option list. A full page of 50
                            // moves offset to 50 and keeps hasMore; 30 items end paging and leave
                            // offset unchanged. Groups after the first are not passed to the view.
                            filters[0].list?.let { list ->

                                if (list.size < pageSize) {
                                    setHasMore(false)
                                } else {
                                    setHasMore(true)
                                    offset += pageSize
                                }

                                view.showFilters(clear, list)
                            }
                        }
                    }
                    view.hideProgress()
                    setLoading(false)
                }, {
                    // Loading is cleared on this path too.
                    setLoading(false)
                    if (!isViewAttached) return@subscribe

                    view.hideProgress()
                    val e = it as? RetrofitException

                    // A 406 ends handling here, with progress already hidden and nothing else
                    // shown.
                    if (e?.code == HttpURLConnection.HTTP_NOT_ACCEPTABLE)
                        return@subscribe

                    // Only no-internet errors reach handleError with retry data; any other failure
                    // just hides progress.
                    if (e?.isNoInternetError == true) {
                        val bundle: Bundle = Bundle().apply {
                            putBoolean(PARAM_TO_CLEAR, clear)
                            putString(PARAM_QUERY, query)
                            typeId?.let { putInt(PARAM_TYPE_ID, it) }
                        }

                        handleError(e, bundle, API_FETCH_FILTER)
                    }
                }))
    }

    companion object {
        const val API_FETCH_FILTER = "API_FETCH_FILTER"
        const val PARAM_TO_CLEAR = "PARAM_TO_CLEAR"
        const val PARAM_QUERY = "PARAM_QUERY"
        const val PARAM_TYPE_ID = "PARAM_TYPE_ID"
    }

}
