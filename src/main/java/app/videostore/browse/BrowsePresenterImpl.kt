/*
 * Drives the browse screen by turning view requests into RxJava calls on the data manager. Each
 * call runs on the io scheduler, delivers on the ui scheduler, and is added to the shared
 * composite disposable. Course loading keeps paging state (offset, hasMore, loading) between
 * calls, so callers pass toClear to start again from the first page. Each error handler packs its
 * arguments into a Bundle under an api tag, and retryApi reads the same keys back to replay the
 * matching call.
 */
package app.videostore.browse

import android.os.Bundle
import android.text.TextUtils

import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.filters.generic.GenericFiltersModel

import app.data.model.videostore.categories.GetCategoriesModel
import app.data.model.videostore.course.CourseListModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.net.HttpURLConnection

import javax.inject.Inject

class BrowsePresenterImpl<V : BrowseView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BrowsePresenter<V> {

    /**
     * Sent as the page limit and used to advance offset; a response shorter than this marks the
     * last page.
     */
    private val pageSize: Int = 20

    /**
     * Index of the next page's first course; only a full page advances it, and resetPaging sets it
     * back to 0.
     */
    private var offset: Int = 0

    private var hasMore: Boolean = true

    /**
     * True from the start of fetchCourses until its response or error arrives; the other fetches
     * leave it alone.
     */
    private var loading: Boolean = false

    override fun hasMore(): Boolean = hasMore

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    override fun isLoading(): Boolean = loading

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * Starts paging again at the first page; the loading flag is left unchanged.
     */
    fun resetPaging() {
        offset = 0
        setHasMore(true)
    }

    /**
     * Replays a failed call from the Bundle its error handler saved, so each key read here must
     * match the key written there. A null bundle, a null tag or an unknown tag does nothing.
     */
    override fun retryApi(bundle: Bundle?, apiTag: String?) {
        if (bundle == null || apiTag == null) return
        when (apiTag) {
            "API_FET_CAT" -> fetchCategories(
                bundle.getStringArrayList("PARAM_TAG_CAT_LIST") as ArrayList<String>
            )
            "API_FETCH_SORTING" -> {
            }
            "API_FETCH_FILTER" -> applySortAndFilter(
                bundle.getInt("PARAM_TAG_CAT_ID")
            )
            "API_FETCH_COURSES" -> fetchCourses(
                bundle.getBoolean("PARAM_TO_CLEAR"),
                bundle.getString("PARAM_SEARCH_QUERY"),
                bundle.getSerializable("PARAM_QUERY_MAP") as HashMap<String, String>?,
                bundle.getSerializable("PARAM_FILTER_QUERY_MAP") as HashMap<String, String>?,
                bundle.getSerializable("PARAM_SORT_QUERY_MAP") as HashMap<String, String>?
            )
            else -> {
            }
        }
    }

    /**
     * Shows progress, requests the sort and filter options for the given tab, and hands them to
     * the view. On failure it hides progress. Only a RetrofitException that is not HTTP 406 and
     * reports canRetry has its tab passed to handleError.
     */
    override fun applySortAndFilter(tabPosition: Int) {
        if (!isViewAttached()) return

        getView().showProgress()
        getCompositeDisposable().add(dataManager.getCourseFiltersByScreen(
            dataManager.getStoredSecret(), "storeSortAndFilter",
            tabPosition
        ).subscribeOn(getSchedulerProvider().io())
            .observeOn(getSchedulerProvider().ui())
            .subscribe(object : Consumer<GenericFiltersModel> {
                override fun accept(t: GenericFiltersModel) {
                    // The view can detach before the response arrives, so each callback checks
                    // again before touching it.
                    if (!isViewAttached()) return
                    getView().showFilters(t)
                    getView().hideProgress()
                }
            }, object : Consumer<kotlin.Throwable> {
                override fun accept(t: kotlin.Throwable) {
                    if (!isViewAttached()) return
                    getView().hideProgress()
                    val throwable: RetrofitException? = t as? RetrofitException
                    if (throwable?.getCode() != HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                        if (throwable?.canRetry() == true) {
                            val bundle = Bundle()
                            bundle.putInt("PARAM_TAG_CAT_ID", tabPosition)
                            handleError(throwable, bundle, "API_FETCH_FILTER")
                        }
                    }
                }
            }));
    }

    /**
     * Loads one page of courses. With toClear, the offset is reset first so the view replaces its
     * list; otherwise it fetches the next page from the offset left by the last success.
     */
    override fun fetchCourses(
        toClear: Boolean,
        searchQuery: String?,
        categories: HashMap<String, String>?,
        filters: HashMap<String, String>?,
        sorts: HashMap<String, String>?
    ) {
        if (!isViewAttached()) return
        getView().showProgress();
        setLoading(true)
        if (toClear) {
            resetPaging();
        }

        // New maps are built on each call, so the caller's maps are never modified.
        var sortQueryMap = HashMap<String, String>()
        var unifiedQueryMap = HashMap<String, String>()

        // Example: categories {cat=1, lvl=2} and filters {lvl=3} give the unified map {cat=1,
        // lvl=3}; a null map adds nothing.
        categories?.entries?.forEach { category ->
            unifiedQueryMap[category.key] = category.value
        }

        // A filter key takes precedence over the same category key
        filters?.entries?.forEach { filter ->

            categories?.let {
                if (unifiedQueryMap.containsKey(filter.key)) {
                    unifiedQueryMap.remove(filter.key)
                }
            }

            unifiedQueryMap[filter.key] = filter.value
        }
        sorts?.entries?.forEach { sort -> sortQueryMap[sort.key] = sort.value }

        // An empty query, or the literal text null in any case, is sent as null so no search term
        // applies. The request still runs on io and delivers on ui, even though observeOn is
        // written before subscribeOn.
        getCompositeDisposable().add(
            dataManager.getCourses(
                dataManager.getStoredSecret(), offset, pageSize, if (TextUtils.isEmpty(searchQuery) || searchQuery.equals("null", ignoreCase = true)) null else searchQuery,
                unifiedQueryMap,
                sortQueryMap
            )
                .observeOn(getSchedulerProvider().ui())
                .subscribeOn(getSchedulerProvider().io())
                .subscribe(object : Consumer<CourseListModel> {
                    override fun accept(t: CourseListModel) {
                        if (!isViewAttached()) return
                        getView().hideProgress()
                        setLoading(false)
                        // Trace with pageSize 20: from offset 0, a page of 20 courses moves offset
                        // to 20 and keeps hasMore true. A later page of 7 sets hasMore false and
                        // leaves offset at 20. A null course list changes neither value.
                        val courses = t.courseList.courses
                        if (courses != null) {
                            if (courses.size < pageSize) {
                                setHasMore(false)
                            } else {
                                setHasMore(true)
                                offset += pageSize
                            }
                        }
                        // toClear is passed on so the view knows whether to replace its list or
                        // append to it.
                        getView().showCourses(toClear, t)
                    }
                }, object : Consumer<kotlin.Throwable> {
                    override fun accept(t: kotlin.Throwable) {
                        // Cleared before the attach check, so loading resets even after the view
                        // has gone.
                        setLoading(false)
                        if (!isViewAttached()) return
                        getView().hideProgress()
                        val throwable: RetrofitException? = t as? RetrofitException
                        // This handler does not check canRetry. Any failure other than HTTP 406
                        // goes to handleError with all the original arguments, including any null
                        // maps.
                        if (throwable?.getCode() != HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                            val bundle = Bundle()
                            bundle.putBoolean("PARAM_TO_CLEAR", toClear)
                            bundle.putString("PARAM_SEARCH_QUERY", searchQuery)
                            bundle.putSerializable("PARAM_QUERY_MAP", categories)
                            bundle.putSerializable("PARAM_FILTER_QUERY_MAP", filters)
                            bundle.putSerializable("PARAM_SORT_QUERY_MAP", sorts)
                            handleError(throwable, bundle, "API_FETCH_COURSES")
                        }
                    }
                })
        )
    }

    /**
     * Requests the top categories for the given ids and shows them; an empty list sends no
     * request.
     */
    override fun fetchCategories(categories: ArrayList<String>) {
        if (!isViewAttached()) return

        var idsStr: String? = null
        if (categories.isNotEmpty()) {
            // ArrayList.toString gives [3, 7]; removing spaces yields the id string [3,7].
            idsStr = categories.toString().replace(" ", "").replace("{", "[").replace("}", "]")
        }

        if (TextUtils.isEmpty(idsStr)) {
            return
        }

        getCompositeDisposable().add(
            dataManager.getTopCategories(dataManager.getStoredSecret(), idsStr as String)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(object : Consumer<GetCategoriesModel> {
                    override fun accept(t: GetCategoriesModel) {
                        if (!isViewAttached()) return
                        getView().showCategories(t.data?.categories)
                        getView().hideProgress()
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        if (!isViewAttached()) return
                        getView().hideProgress()
                        val throwable: RetrofitException? = t as? RetrofitException
                        if (throwable?.getCode() != HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                            // A throwable that is not a RetrofitException casts to null, so only
                            // retryable Retrofit failures reach handleError.
                            if (throwable?.canRetry() == true) {
                                val bundle = Bundle()
                                bundle.putStringArrayList("PARAM_TAG_CAT_LIST", categories)
                                handleError(throwable, bundle, "API_FET_CAT")
                            }
                        }
                    }
                })
        );
    }
}
