/*
 * Fetches the coupon list in pages of 20 and feeds each page to the attached view. fetchCoupons
 * shows progress, builds a request from the current offset and runs it on the io scheduler, then
 * handles the result on the ui scheduler. handleListing hides progress and either shows the first
 * error or updates the paging state and passes the data on. The offset, loading flag and
 * more-pages flag are shared between calls, so each request reads the offset that the previous
 * page left behind.
 */
package app.coupon.presenter

import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.ui.base.BasePresenter
import app.ui.tutor.couponManagement.couponModels.CouponListingBaseModel
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Loads the tutor's coupons a page at a time; the injected data manager, schedulers and disposable
 * container are passed straight to the base presenter.
 */
class CouponListPresenterImpl<V : CouponListView>
@Inject constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CouponListPresenter<V> {

    /**
     * Count of coupons received so far, sent as the next request's offset.
     */
    private var offset = 0
    private var loading = false
    private var hasMore = true
    private val limit = 20

    override fun isLoading(): Boolean = loading

    override fun hasMore(): Boolean = hasMore

    /**
     * Reset must zero the offset before buildListingRequest reads it, so that the first page is
     * fetched again.
     */
    override fun fetchCoupons(reset: Boolean) {
        if (reset) {
            offset = 0
            hasMore = true
        }
        loading = true
        getMvpView()?.showProgress()
        getCompositeDisposable().add(dataManager.fetchCouponListing(buildListingRequest())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe({ handleListing(reset, it) }, {
                    loading = false
                    if (isViewAttached()) {
                        getMvpView().hideProgress()
                        getMvpView().showToast(it.message ?: it.toString())
                    }
                }))
    }

    /**
     * Paging state only moves when the view is attached and the response has no errors. Otherwise
     * the offset and the flag keep their old values.
     */
    private fun handleListing(reset: Boolean, data: CouponListingBaseModel?) {
        loading = false
        if (!isViewAttached()) return
        getMvpView().hideProgress()
        val errors = data?.errors
        if (!errors.isNullOrEmpty()) {
            getMvpView().showToast(errors[0].message)
            return
        }
        val page = data?.data?.size ?: 0
        // A full page means more may follow. For example, 20 items give offset 20 and more pages,
        // and a following 7 items give offset 27 and no more pages. A null response counts as 0
        // items.
        hasMore = page == limit
        offset += page
        getMvpView().showCoupons(reset, data)
    }

    fun buildListingRequest(): JsonObject {
        val root = JsonObject()
        val variables = JsonObject()
        variables.addProperty("token", dataManager.storedSecret)
        variables.addProperty("limit", limit)
        variables.addProperty("offset", offset)
        root.add("variables", variables)
        root.addProperty("query", listingQuery)
        return root
    }

    var listingQuery = "query couponListing(\$token: String!, \$limit: Int, \$offset: Int) {\n" +
            "  withAuth(token: \$token) {\n" +
            "    user {\n" +
            "      coupons(limit: \$limit, offset: \$offset) {\n" +
            "        code\n" +
            "        name\n" +
            "        discountType\n" +
            "        amount\n" +
            "        endDateTime\n" +
            "        isActive\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}\n" +
            "\n" +
            "mapper<safejs-\n" +
            "data = data.withAuth.user.coupons;\n" +
            "-js>\n"
}
