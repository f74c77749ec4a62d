/*
 * Loads a coupon's settled redemptions page by page over GraphQL and hands each page to the
 * attached RedemptionView. offset, limit, isLoading and canLoadMore together hold the paging
 * state. A call with reset rewinds to the first page, each full page moves offset forward, and a
 * shorter page stops further loading. isLoading and canLoadMore are exposed for the caller to
 * check before asking for another page.
 */
package app.coupon.redemption

import app.ui.base.BasePresenter

import app.data.DataManager
import app.utils.rx.SchedulerProvider

import com.google.gson.JsonObject

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class RedemptionPresenter<V : RedemptionView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    RedemptionPresenterContract<V> {

    /**
     * Row index the next request starts from; it advances by limit only after a full page arrives.
     */
    private var offset: Int = 0

    /**
     * Returns the private property of the same name declared below, since Kotlin keeps property
     * and function names apart.
     */
    override fun isLoading(): Boolean = isLoading

    override fun canLoadMore(): Boolean = canLoadMore

    private var isLoading = false

    private var loadedPages: Int = 0


    /**
     * Asks for up to limit settled redemptions of couponCode, starting at offset, each with its
     * amounts, time, student, coupon and courses. The mapper returns redeems as null with
     * redeems_total 0 when the list is missing, and otherwise returns the list with
     * data.redeems_total.
     */
    private var query = "query (\$token: String!,\$couponCode :String,\$limit:Int,\$offset:Int) {\n" +
            "  withAuth(token: \$token) {\n" +
            "    user{\n" +
            "      redeems(couponCode:\$couponCode,limit:\$limit,offset:\$offset, state: SETTLED){\n" +
            "        id\n" +
            "      \n" +
            "        discountAmount\n" +
            "        initialAmount\n" +
            "        discountedAmount\n" +
            "        redeemedAt\n" +
            "        user{\n" +
            "          id\n" +
            "          name\n" +
            "          mobile\n" +
            "          imageUrl\n" +
            "        }\n" +
            "        coupon{\n" +
            "          id\n" +
            "          name\n" +
            "          code\n" +
            "          redeemCount(state: SETTLED)\n" +
            "        }\n" +
            "        courses{\n" +
            "          id\n" +
            "          name\n" +
            "          price\n" +
            "        }\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}\n" +
            "mapper<safejs-\n" +
            "if(!data.withAuth.user.redeems){\n" +
            "return {data:{redeems:null,redeems_total:0}} }\n" +
            "return {data: {redeems: data.withAuth.user.redeems,redeems_total:data.redeems_total}} -js>\n" +
            "}"

    /**
     * Page size sent with every request, and also the row count that counts as a full page.
     */
    private var limit = 20

    private var canLoadMore = true
    fun setCanLoadMore(canLoadMore: Boolean) {
        this.canLoadMore = canLoadMore
    }

    fun setLoading(loading: Boolean) {
        this.isLoading = loading
    }

    private fun resetPaging() {
        offset = 0
        setCanLoadMore(true)
    }

    /**
     * Returns without a request when no view is attached, leaving the paging state untouched.
     * resetPaging must run before buildRedemptionRequest, because the request reads offset when it
     * is built.
     */
    override fun loadRedemptions(reset: Boolean, couponCode: String?) {
        if (!isViewAttached){
            return
        }

        baseView?.showProgress()
        // isLoading is cleared when a response or a failed call arrives; a success that finds no
        // view attached keeps it true.
        setLoading(true)
        if (reset){
            resetPaging()
        }

        compositeDisposable.add(dataManager.fetchCouponRedemption(
            buildRedemptionRequest(
                couponCode
            )
        ).subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui()).subscribe({
            loadedPages = 1
            if (!isViewAttached){
                return@subscribe
            }
            baseView?.hideProgress()
            // the error is only handled when a view was there to show it
            it?.getErrors()?.let { errors ->
                setLoading(false)
                baseView?.showToast(errors[0].message)
            } ?: run {

                setLoading(false)
                val model = it?.data
                // With limit 20, a first page of 20 rows keeps canLoadMore true and moves offset
                // to 20. A second page of 7 rows sets canLoadMore false and leaves offset at 20. A
                // null redeems list changes neither.
                model?.redeems?.run{
                    if (this.size < limit){
                        setCanLoadMore(false)
                    } else {
                        setCanLoadMore(true)
                        offset += limit
                    }
                }
                // reset is passed through unchanged, letting the view choose between replacing and
                // appending rows.
                baseView?.onRedemptionsLoaded(reset, it)
            }


        }, {
            setLoading(false)
            if (!isViewAttached){
                return@subscribe
            }
            baseView?.hideProgress()
            baseView?.showToast(it.localizedMessage ?: it.toString())
        }))
    }



    /**
     * Variables are read at build time, so the request carries the offset as it stands after any
     * reset. A null couponCode is sent as JSON null.
     */
    private fun buildRedemptionRequest(couponCode: String?) = JsonObject().apply {
        val variable = JsonObject().apply {
            addProperty("token", dataManager.storedSecret)
            addProperty("offset", offset)
            addProperty("limit", limit)
            addProperty("couponCode", couponCode)
        }
        add("variables", variable)
        addProperty("query", query)
    }
}
