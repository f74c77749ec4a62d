/*
 * Loads a coupon's courses page by page for a student screen and hands each page to the attached
 * view. fetchCourses builds a query request from the current offset and limit and sends it through
 * dataManager on the io scheduler. It handles the result on the ui scheduler, where offset,
 * hasMore and loading are updated. These three fields are the shared paging state: resetPagination
 * rewinds them, isLoading and hasMoreCourses expose them, and the setters let other code override
 * them.
 */
package app.coupon.student

import app.utils.rx.SchedulerProvider
import app.coupon.response.ApiError
import app.data.DataManager
import app.ui.base.BasePresenter
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CouponStudentPresenterImpl<V : CouponStudentView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    CouponStudentPresenter<V> {
    /**
     * Index of the next course to request; it advances by limit only after a full page arrives.
     */
    private var offset = 0
    private var loading = false
    private var hasMore = true
    /**
     * Page size sent as the limit variable, and also the threshold that decides whether more pages
     * remain.
     */
    private var limit = 20
    /**
     * Asks for the coupon by code and a page of its courses. The trailing mapper block reshapes
     * the result so the coupon sits at data.coupon, or is null when the lookup yields none,
     * matching the path read in fetchCourses.
     */
    var query = "query (\$token: String!, \$code:String,\$limit : Int,\$offset : Int ){\n" +
        "  withAuth(token: \$token) {\n" +
        "    user {\n" +
        "     coupon(code:\$code){\n" +
        "      name\n" +
        "      couponType\n" +
        "      courseCount\n" +
        "      minimumCartValueAllowed\n" +
        "      courses(limit:\$limit,offset:\$offset, returnPaginationMetaData:true){\n" +
        "        id\n" +
        "        name\n" +
        "        createdBy {\n" +
        "          name\n" +
        "        }\n" +
        "        price\n" +
        "        discount\n" +
        "        imageUrl\n" +
        "        \n" +
        "        \n" +
        "      }" +
        "}" +
        "}" +
        "}" +
        "}\n" +
        "\n" +
        "mapper<safejs-\n" +
        "if(!data.withAuth.user.coupon){\n" +
        "return {data:{coupon:null}} " +
        "}\n" +
        "return {data: {coupon: data.withAuth.user.coupon}} -js>"

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    override fun isLoading(): Boolean {
        return loading
    }

    override fun hasMoreCourses(): Boolean {
        return hasMore
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * Leaves loading untouched; only the paging position and hasMore are rewound.
     */
    fun resetPagination() {
        offset = 0
        hasMore = true
    }

    /**
     * Reads offset at call time, so it must run after any reset for the request to start at 0. A
     * null code goes in as a JSON null.
     */
    fun buildRequest(code: String?): JsonObject {
        val requestBody = JsonObject()
        val variables = JsonObject()
        variables.addProperty("token", dataManager.getStoredSecret())
        variables.addProperty("offset", offset)
        variables.addProperty("limit", limit)
        variables.addProperty("code", code)
        requestBody.add("variables", variables)
        requestBody.addProperty("query", query)
        return requestBody
    }

    /**
     * Nothing here refuses a call while loading is set, so callers can check isLoading() first.
     * With no view attached, the call returns before loading changes.
     */
    override fun fetchCourses(reset: Boolean, code: String?) {
        if (!isViewAttached)
            return
        view?.showProgress()
        loading = true
        if (reset) resetPagination()
        compositeDisposable.add(dataManager.fetchCouponStudentList(buildRequest(code))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                if (!isViewAttached)
                    return@subscribe
                view?.hideProgress()
                // A non-null errors list counts as failure: only the first message is shown.
                loading = false
                val error: ArrayList<ApiError>? = it?.errors
                if (error != null && view != null)
                    view?.showToast(error[0].message)
                else {
                    loading = false
                    // Example with limit 20: a page of 20 sets hasMore and moves offset from 0 to
                    // 20, while a page of 7 clears hasMore and keeps offset. A null courses list
                    // leaves both as they were, yet the view is still notified.
                    val courses = it?.data?.coupon?.courses
                    if (courses != null)
                        if (courses.size < limit)
                            hasMore = false
                        else {
                            hasMore = true
                            offset += limit
                        }
                    view?.onCouponCoursesLoaded(reset, it)
                }
            }, {
                // On a network failure loading is cleared and the progress indicator is hidden.
                loading = false
                // offset and hasMore are left unchanged on failure, so the next call asks for the
                // same page again.
                if (!isViewAttached)
                    return@subscribe
                view?.hideProgress()
            }))
    }
}
