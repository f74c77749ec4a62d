/*
 * Sends coupon lookups and amount checks as GraphQL requests, routes each reply to a view
 * callback, and compares picked dates and times. fetchCoupon and validateAmount build a JSON body
 * holding query text and variables. Each request runs on the io scheduler, and its result or error
 * is delivered on the ui scheduler to a private handler. Each result handler shows the first
 * server error when the reply has any, and otherwise forwards the data to the view. Both
 * subscriptions go into the composite disposable shared through BasePresenter. The two calendar
 * methods take a date from one Calendar and the hour and minute as separate numbers.
 */
package app.coupon.apply

import app.utils.rx.SchedulerProvider
import app.coupon.response.ValidateCouponResponse
import app.data.DataManager
import app.ui.base.BasePresenter
import app.ui.tutor.couponManagement.couponModels.CouponBaseModel
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import javax.inject.Inject

class CouponApplyPresenterImpl<V : CouponApplyView> @Inject constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), CouponApplyPresenter<V> {
    /**
     * If the reply holds an errors list, its first message is toasted. Otherwise the data goes to
     * showCouponDetails, and that includes a reply that is itself null.
     */
    private fun handleCouponResult(data: CouponBaseModel?){
        data?.errors?.let { errors ->
            getMvpView()?.showToast(errors[0].message)
        }

            ?: getMvpView().showCouponDetails(data)

    }
    /**
     * Every failure shows the same fixed text, and the Throwable is not read.
     */
    private fun handleCouponError(it: Throwable?){
        getMvpView()?.showErrorMessage("Something went wrong!!")
    }
    /**
     * Works the same way as handleCouponResult, but errors go to showErrorMessage. On success only
     * the validator's couponAmount Boolean is passed on, and it is null when any level of the
     * reply is missing.
     */
    private fun handleValidationResult(data: ValidateCouponResponse?){
        data?.errors?.let { errors ->
            getMvpView()?.showErrorMessage(errors[0].message)
        }

            ?: getMvpView().showCouponValidity(data?.data?.validator?.couponAmount)
    }
    private fun handleValidationError(it: Throwable?){
        getMvpView()?.showErrorMessage("Something went wrong!!")
    }
    /**
     * Asks the server whether amount is acceptable as a percentage coupon amount, and no token is
     * sent. The subscription is kept in the composite disposable so it is cleared together with
     * the presenter's other subscriptions.
     */
    override fun validateAmount(amount: Int){
        getCompositeDisposable().add(dataManager.fetchGraphApiData(buildAmountQuery(amount))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        {
                            handleValidationResult(it)
                        }, {
                    handleValidationError(it)
                }
                ))
    }
    /**
     * Looks up the coupon with the given code under the stored user token. The work runs on io and
     * the handlers run on ui, so the view is only touched from the ui scheduler.
     */
    override fun fetchCoupon(code: String) {
        getCompositeDisposable().add(dataManager.fetchCouponBaseDetails(buildCouponQuery(code))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        {
                            handleCouponResult(it)
                        }, {
                    handleCouponError(it)
                }
                ))
    }

    /**
     * Takes the date fields from dateCalendar and the hour and minute from h and m, and leaves
     * seconds and milliseconds as they were when tempDate was created. Example: on today's date
     * with h=9, m=30 and the time now 10:00, it returns true. With h=10, m=0 it usually still
     * returns true, because tempDate's seconds were taken just before currentDate's.
     */
    override fun isExpired(dateCalendar: Calendar, h: Int, m: Int): Boolean {
        val tempDate = Calendar.getInstance()
        tempDate.set(Calendar.YEAR, dateCalendar[Calendar.YEAR])
        tempDate.set(Calendar.MONTH, dateCalendar[Calendar.MONTH])
        tempDate.set(Calendar.DAY_OF_MONTH, dateCalendar[Calendar.DAY_OF_MONTH])
        tempDate.set(Calendar.HOUR_OF_DAY, h)
        tempDate.set(Calendar.MINUTE, m)
        val currentDate = Calendar.getInstance()

        return tempDate.time.before(currentDate.time)
    }

    /**
     * Returns true when dateCalendar's day at h:m falls before startCalendar or in the same
     * minute. Example: with startCalendar at 14:05:12.300 and the same date, h=14, m=5 gives equal
     * times and true, m=4 gives true, and m=6 gives false.
     */
    override fun isBeforeOrSame(dateCalendar: Calendar, startCalendar: Calendar, h: Int, m: Int): Boolean {
        val tempDate = Calendar.getInstance()
        tempDate.set(Calendar.YEAR, dateCalendar[Calendar.YEAR])
        tempDate.set(Calendar.MONTH, dateCalendar[Calendar.MONTH])
        tempDate.set(Calendar.DAY_OF_MONTH, dateCalendar[Calendar.DAY_OF_MONTH])
        tempDate.set(Calendar.HOUR_OF_DAY, h)
        tempDate.set(Calendar.MINUTE, m)
        tempDate.set(Calendar.SECOND, startCalendar[Calendar.SECOND])
        tempDate.set(Calendar.MILLISECOND, startCalendar[Calendar.MILLISECOND])

        // Equality needs identical milliseconds; tempDate takes its seconds and milliseconds from
        // startCalendar, so the same minute compares as equal.
        return tempDate.time.before(startCalendar.time) || tempDate.timeInMillis == startCalendar.timeInMillis
    }




    /**
     * Builds {query, variables:{token, code}}, with the token taken from dataManager.storedSecret.
     * Gson adds a null code as JSON null.
     */
    fun buildCouponQuery(code: String?): JsonObject {
        val root = JsonObject()
        val variables = JsonObject()
        variables.addProperty("token",dataManager.storedSecret)
        variables.addProperty("code",code)
        root.addProperty("query", couponQuery)
        root.add("variables",variables)
        return root
    }
    /**
     * Builds {query, variables:{amount}} for validateAmount, and unlike the coupon request it
     * carries no token.
     */
    fun buildAmountQuery(amount: Int): JsonObject {
        val root = JsonObject()
        val variables = JsonObject()
        variables.addProperty("amount",amount)
        root.addProperty("query", amountQuery)
        root.add("variables",variables)
        return root
    }


    /**
     * discountType is fixed to PERCENTAGE, so the server checks amount only as a percentage.
     */
    var amountQuery = "query(\$amount: Int!) {\n" +
            "  validator {\n" +
            "    couponAmount(amount:\$amount, discountType: PERCENTAGE)\n" +
            "  }\n" +
            "}\n"
    /**
     * The whole string is sent as the query value, so the mapper block after the closing brace
     * travels with it. That block replaces data with data.withAuth.user, or with null when no user
     * is returned.
     */
    var couponQuery = "query (\$token: String!, \$code: String!) {\n" +
            "  withAuth(token: \$token) {\n" +
            "    user {\n" +
            "      coupon(code:\$code){\n" +
            "       id\n" +
            "       name\n"+
            "       code\n" +
            "       startDateTime\n" +
            "       endDateTime\n" +
            "       amount\n" +
            "       maxAmount\n" +
            "       couponType\n" +
            "       discountType\n" +
            "       creditMode\n" +
            "       isActive\n" +
            "       isLifetime\n" +
            "       isExpired\n" +
            "       isVisible\n" +
            "       totalLimit\n" +
            "       userLimit\n" +
            "       minimumCartValueAllowed\n" +
            "       isApplicableToAllCourses\n" +
            "      }\n" +
            "    }\n" +
            "  }\n" +
            "}\n" +
            "mapper<safejs-\n" +
            "data = data.withAuth.user ? data.withAuth.user : null ;\n" +
            "-js>"
}
