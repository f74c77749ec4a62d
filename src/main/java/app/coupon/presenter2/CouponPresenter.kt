/*
 * Checks a coupon code by posting a GraphQL query with the stored secret as token, then shows the
 * returned coupon or an error through CouponView. buildCouponRequest wraps the query text and its
 * variables into the JSON body that applyCoupon sends.
 */
package app.coupon.presenter2

import app.data.DataManager
import app.utils.rx.SchedulerProvider
import app.ui.base.BasePresenter
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CouponPresenter<V:CouponView>@Inject constructor(dataManager:DataManager
                                                       ,schedulerProvider:SchedulerProvider
                                                       ,compositeDisposable:CompositeDisposable):BasePresenter<V>(dataManager,schedulerProvider,compositeDisposable),
    CouponContract<V> {

    /**
     * Asks for the coupon's id under the authenticated user; the mapper block after the query
     * returns an empty coupon list when the user has no such coupon.
     */
    var couponQuery="query(\$token : String! ,\$code : String!){\n" +
            "  withAuth(token:\$token){\n" +
            "    user{\n" +
            "      coupon(code:\$code)\n" +
            "      {\n" +
            "        id\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}\n" +
            "mapper<safejs-\n" +
            "       if(!data.withAuth.user.coupon){\n" +
            "       return {data:{coupon:[]}} }\n" +
            "      return {data: {coupon: data.withAuth.user.coupon}} -js>"

    /**
     * Error entries in the response win: the first message is toasted and nothing else is shown; a
     * failed request calls showError with the code.
     */
    override fun applyCoupon(couponCode:String) {
        compositeDisposable.add(
            dataManager.fetchCouponBaseDetails(buildCouponRequest(couponCode))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    {
                        // Without an attached view the error toast is skipped and the model is handled as usual
                        it?.errors?.let { errors ->
                            mvpView?.showToast(errors[0].message)
                        } ?: if (it!=null) {
                            mvpView.showCoupon(it)
                        } else{
                            mvpView.showError(couponCode)
                        }
                    }
                ) {
                    mvpView.showError(couponCode)
                }
        )
    }

    fun buildCouponRequest(couponCode: String): JsonObject {
        val requestVariables = JsonObject()
        val variable= JsonObject()

        variable.addProperty("token",dataManager.getStoredSecret())
        variable.addProperty(
            "code",couponCode
        )
        requestVariables.add(
            "variables",variable
        )
        // Body shape: {variables:{token, code}, query}.
        requestVariables.addProperty("query", couponQuery)
        return requestVariables
    }

}
