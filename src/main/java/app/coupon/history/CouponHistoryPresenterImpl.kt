/*
 * Loads a coupon's update history over GraphQL and hands it to the view. fetchHistory builds the
 * request with buildHistoryRequest, runs it on the io scheduler and delivers the reply on the ui
 * scheduler. A reply with errors toasts its first message, and any other reply goes to
 * showHistory. A failed request is toasted using the Throwable.
 */
package app.coupon.history

import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.ui.base.BasePresenter
import app.ui.tutor.couponManagement.couponModels.CouponHistoryBaseModel
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CouponHistoryPresenterImpl<V : CouponHistoryView> @Inject constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CouponHistoryPresenter<V> {
    /**
     * A null reply has no errors list, so it reaches showHistory as null.
     */
    private fun handleHistoryResult(data: CouponHistoryBaseModel?){
        data?.errors?.let { errors ->
            getMvpView()?.showToast(errors[0].message)
        }

            ?: getMvpView().showHistory(data)
    }
    /**
     * A failed fetch shows its message and leaves the view as it was.
     */
    private fun handleHistoryError(it: Throwable?){
        // Uses the Throwable's toString when it has no message, and shows nothing once the view is
        // detached.
        if (isViewAttached()) getMvpView().showToast(it?.message ?: it.toString())
    }

    override fun fetchHistory(code: String?) {
        getCompositeDisposable().add(dataManager.fetchCouponHistory(buildHistoryRequest(code))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        {
                            handleHistoryResult(it)
                        }, {
                    handleHistoryError(it)
                }
                ))
    }

    /**
     * Uses the same token and code variables as the coupon lookup, and Gson stores a null code as
     * JSON null.
     */
    fun buildHistoryRequest(code: String?) : JsonObject{
        val root = JsonObject()
        val variables = JsonObject()
        variables.addProperty("token",dataManager.storedSecret)
        variables.addProperty("code",code)
        root.add("variables",variables)
        root.addProperty("query",historyQuery)
        return root
    }
    /**
     * Asks for each update's key, old and new values, author and time, plus who created the coupon
     * and when. The trailing mapper block passes the coupon and the user id to mapHistoryUI.
     */
    var historyQuery = "query (\$token: String!,\$code:String!){\n" +
            "  withAuth(token: \$token) {\n" +
            "    user {\n" +
            "      id\n" +
            "      coupon(code:\$code) {\n" +
            "        updateHistory {\n" +
            "          oldVal\n" +
            "          updatedBy {\n" +
            "            id\n" +
            "            name\n" +
            "          }\n" +
            "          updatedAt\n" +
            "          newVal\n" +
            "          key\n" +
            "        }\n" +
            "        createdAt\n" +
            "        createdBy {\n" +
            "          id\n" +
            "          name\n" +
            "        }\n" +
            "        amount\n" +
            "        discountType\n" +
            "        maxAmount\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}\n" +
            "\n" +
            "mapper<safejs-\n" +
            "data = mapHistoryUI(data.withAuth.user.coupon, data.withAuth.user.id);\n" +
            "-js>\n"
}
