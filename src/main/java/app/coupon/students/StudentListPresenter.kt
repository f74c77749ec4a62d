/*
 * Fetches a coupon's users by code in pages of 20 and hands each response to the view.
 * fetchStudents shows progress, resets paging if asked, builds the request from the current
 * offset, runs it on the io scheduler and handles the result on the ui scheduler. The success path
 * stops at the first reported error. Otherwise it updates the more-pages flag and the offset from
 * the users list before calling showStudents. Callers read hasMore and isLoading between fetches,
 * and the public setters let them override those flags.
 */
package app.coupon.students

import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.ui.base.BasePresenter
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import javax.inject.Inject

class StudentListPresenter<V : StudentListPageView> @Inject constructor(
        dataManager: DataManager, schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable
) :
        BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), StudentListMvpPresenter<V> {

    private var hasMore = true
    private var isLoading = false
    private var limit = 20
    private var offset = 0
    /**
     * The query takes the token, code, limit and offset as variables. It asks for the coupon's
     * name, type, user count and one page of users.
     */
    private var query = "query (\$token: String!, \$code:String,\$limit : Int,\$offset : Int ){\n" +
            "  withAuth(token: \$token) {\n" +
            "    user {\n" +
            "     coupon(code:\$code){\n" +
            "      name\n" +
            "      couponType\n" +
            "      userCount\n" +
            "      users(limit:\$limit,offset:\$offset){\n" +
            "        id\n" +
            "        name\n" +
            "        mobile\n" +
            "        imageUrl\n" +
            "      }}}}}\n" +
            "\n" +
            "mapper<safejs-\n" +
            "if(!data.withAuth.user.coupon){\n" +
            "return {data:{coupon:null}} }\n" +
            "return {data: {coupon: data.withAuth.user.coupon}} -js>"

    override fun fetchStudents(reset: Boolean, code: String?) {
        // When no view is attached nothing happens: progress, the loading flag and the paging
        // state are all left as they were.
        if (!isViewAttached) {
            return
        }

        mvpView?.showProgress()
        isLoading = true
        // Reset runs before buildRequest so that the request carries offset 0.
        if (reset) {
            resetPagination()
        }
        compositeDisposable.add(
                dataManager.fetchCouponStudent(buildRequest(code))
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(
                                Consumer {
                                    // Cleared before the attached check, so a response that
                                    // arrives after detach still ends the loading state.
                                    isLoading = false
                                    if (isViewAttached) {
                                        mvpView?.hideProgress()
                                        var baseResponse = it
                                        // A response with errors is shown to the view and handled no further
                                        baseResponse?.let {
                                            val errors = baseResponse.getErrors()
                                            errors?.let {
                                                mvpView?.run {
                                                    this?.showToast(errors[0].message) ?: Unit
                                                    return@Consumer
                                                }
                                            }
                                        }
                                        // isLoading is already cleared at the start of this
                                        // callback, and the failure branch clears it as well.
                                        isLoading = false
                                        // The offset moves by the fixed limit, and only on a full
                                        // page. For example, 20 users move the offset from 0 to 20
                                        // with more pages, while 12 users end paging and leave the
                                        // offset unchanged. A null users list leaves both as they
                                        // were.
                                        it?.data?.coupon?.users?.run {
                                            if (size < limit) {
                                                hasMore = false
                                            } else {
                                                hasMore = true
                                                offset += limit
                                            }
                                        }
                                        // Reached with the whole response even when users is
                                        // missing.
                                        mvpView?.showStudents(reset, it)
                                    }
                                },
                                Consumer {
                                    // Failures clear the flag but leave the offset and the
                                    // more-pages flag as they were, so the next fetch asks for the
                                    // same page again.
                                    isLoading = false
                                    if (isViewAttached) {
                                        mvpView?.hideProgress()
                                        mvpView?.showToast(it.localizedMessage ?: it.toString())
                                    }
                                }
                        ))

    }

    fun resetPagination() {
        offset = 0
        hasMore = true
    }

    override fun hasMore(): Boolean {
        return hasMore
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun setLoading(loading: Boolean) {
        isLoading = loading
    }


    fun buildRequest(studentCode: String?): JsonObject {
        var request = JsonObject()
        var variables = JsonObject()
        variables.addProperty("token", dataManager.getStoredSecret())
        variables.addProperty("offset", offset)
        variables.addProperty("limit", limit)
        // Gson sends a null code as JSON null.
        variables.addProperty("code", studentCode)
        request.add("variables", variables)
        request.addProperty("query", query)
        return request
    }

}
