/*
 * Drives the recharge screen: it loads live-stream and SMS data and sends live or SMS recharge
 * requests, each through the DataManager with the stored secret. Every call shows progress, runs
 * on the io scheduler, delivers on the ui scheduler and is added to the shared
 * compositeDisposable. Success and error handlers return early if the view is detached, then hide
 * progress and either show the result or pass the failure to handleThrowable with a tag. For
 * recharges they also pass a Bundle of the original arguments. retryApiCall reads that tag and
 * Bundle back to repeat the same call.
 */
package app.ui.recharge

import android.os.Bundle
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.data.model.base.BaseResponseModel
import app.data.model.liveClasses.LiveStreamResponseModel
import app.data.model.sms.SmsDetailsModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import com.google.gson.JsonObject
import javax.inject.Inject

class RechargePresenter<V : RechargeView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: io.reactivex.disposables.CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), RechargePresenterContract<V> {

    /**
     * Starts a live recharge; paymentId, amount and smsUnits are kept in the error lambda so a
     * failed call can be retried with the same values.
     */
    override fun rechargeLive(paymentId: String, amount: Long, smsUnits: Long) {
        getView().showProgress()
        compositeDisposable.add(dataManager.rechargeLiveVideo(dataManager.storedSecret, buildLiveRechargeRequest(paymentId,amount,smsUnits))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { onRechargeLiveSuccess(it) },
                { onRechargeLiveError(paymentId,amount,smsUnits,it) }))
    }

    private fun onRechargeLiveSuccess(baseResponseModel: BaseResponseModel) {
        // The response arrives on the ui scheduler, possibly after the screen has gone, so nothing
        // is touched unless a view is still attached.
        if (!isViewAttached) return

        view.hideProgress()
        view.showLiveRechargeSuccess()
    }

    private fun onRechargeLiveError(paymentId: String, amount: Long, smsUnits: Long, throwable: Throwable) {
        if (!isViewAttached) return

        view.hideProgress()

        // These Bundle keys match those retryApiCall reads under API_RECHARGE_LIVE; renaming one
        // side would make a retry throw on a missing paymentId.
        val bundle = Bundle()
        bundle.putString(PARAM_PAYMENT_ID, paymentId)
        bundle.putLong(PARAM_AMOUNT, amount)
        bundle.putLong(PARAM_SMS_UNITS, smsUnits)
        // A throwable that is not a RetrofitException is passed as null.
        handleThrowable(throwable as? RetrofitException, bundle, API_RECHARGE_LIVE)
    }

    /**
     * Same flow as rechargeLive, but the request body comes from buildSmsRechargeRequest and
     * errors are tagged API_RECHARGE_SMS.
     */
    override fun rechargeSms(paymentId: String, amount: Long, smsUnits: Long) {
        getView().showProgress()
        compositeDisposable.add(dataManager.rechargeSms(dataManager.storedSecret, buildSmsRechargeRequest(paymentId,amount,smsUnits))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { onRechargeSmsSuccess(it) },
                { onRechargeSmsError(paymentId,amount,smsUnits,it) }))
    }

    private fun onRechargeSmsSuccess(baseResponseModel: BaseResponseModel) {
        if (!isViewAttached) return

        view.hideProgress()
        view.showSmsRechargeSuccess()
    }

    private fun onRechargeSmsError(paymentId: String, amount: Long, smsUnits: Long, throwable: Throwable) {
        if (!isViewAttached) return

        view.hideProgress()

        val bundle = Bundle()
        bundle.putString(PARAM_PAYMENT_ID, paymentId)
        bundle.putLong(PARAM_AMOUNT, amount)
        bundle.putLong(PARAM_SMS_UNITS, smsUnits)
        handleThrowable(throwable as? RetrofitException, bundle, API_RECHARGE_SMS)
    }

    override fun fetchLiveData() {
        getView().showProgress()
        compositeDisposable.add(dataManager.getLiveRechargeStream(dataManager.storedSecret)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { onLiveDataLoaded(it) },
                { onLiveDataError(it) }))
    }

    private fun onLiveDataLoaded(liveStreamResponse: LiveStreamResponseModel) {

        if (!isViewAttached) return

        view.hideProgress()
        view.showLiveData(liveStreamResponse)
    }

    private fun onLiveDataError(throwable: Throwable) {
        if (!isViewAttached) return

        view.hideProgress()
        // Fetch errors carry no Bundle, since retrying a fetch needs no arguments.
        handleThrowable(throwable as? RetrofitException, null, API_GET_LIVE_DATA)
    }

    override fun fetchSmsData() {
        getView().showProgress()
        compositeDisposable.add(dataManager.getSmsDetails(dataManager.storedSecret)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { onSmsDataLoaded(it) },
                { onSmsDataError(it) }))
    }

    private fun onSmsDataLoaded(smsDetailsModel: SmsDetailsModel) {

        if (!isViewAttached) return

        view.hideProgress()
        // Only the nested smsDetailsData is passed on; the view's parameter for it is nullable.
        view.showSmsData(smsDetailsModel.smsDetailsData)
    }

    private fun onSmsDataError(throwable: Throwable) {
        if (!isViewAttached) return

        view.hideProgress()
        handleThrowable(throwable as? RetrofitException, null, API_GET_SMS_DATA)
    }

    /**
     * Builds the JSON body for a live recharge, with smsUnits sent under credits. Example: ("p1",
     * 500, 20) gives {paymentId: "p1", totalAmount: 500, credits: 20}.
     */
    fun buildLiveRechargeRequest(paymentId: String, amount: Long, smsUnits: Long): JsonObject {
        val queryVariables = JsonObject()
        queryVariables.addProperty("paymentId", paymentId)
        queryVariables.addProperty("totalAmount", amount)
        queryVariables.addProperty("credits", smsUnits)
        return queryVariables
    }

    /**
     * Same fields as buildLiveRechargeRequest, except smsUnits is sent as rechargedSMS.
     */
    fun buildSmsRechargeRequest(paymentId: String, amount: Long, smsUnits: Long): JsonObject {
        val queryVariables = JsonObject()
        queryVariables.addProperty("paymentId", paymentId)
        queryVariables.addProperty("totalAmount", amount)
        queryVariables.addProperty("rechargedSMS", smsUnits)
        return queryVariables
    }

    /**
     * A null or unknown tag does nothing. For the recharge tags the bundle must be the one built
     * in the matching error handler: a null bundle or a missing paymentId throws, while a missing
     * amount or unit count reads as 0.
     */
    override fun retryApiCall(bundle: Bundle?, tag: String?) {
        tag?.let {
            when (tag) {
                API_RECHARGE_LIVE -> {
                    val paymentId = bundle!!.getString(PARAM_PAYMENT_ID)!!
                    val amount = bundle.getLong(PARAM_AMOUNT)
                    val credits = bundle.getLong(PARAM_SMS_UNITS)
                    rechargeLive(paymentId, amount, credits)
                }
                API_RECHARGE_SMS -> {
                    val paymentId = bundle!!.getString(PARAM_PAYMENT_ID)!!
                    val amount = bundle.getLong(PARAM_AMOUNT)
                    val credits = bundle.getLong(PARAM_SMS_UNITS)
                    rechargeSms(paymentId, amount, credits)
                }
                API_GET_LIVE_DATA -> fetchLiveData()
                API_GET_SMS_DATA -> fetchSmsData()
            }
        }
    }

    /**
     * Bundle keys and retry tags shared by the error handlers and retryApiCall.
     */
    companion object {
        private const val PARAM_PAYMENT_ID = "PARAM_PAYMENT_ID"
        private const val PARAM_AMOUNT = "PARAM_AMOUNT"
        private const val PARAM_SMS_UNITS = "PARAM_SMS_UNITS"
        private const val API_GET_SMS_DATA = "API_GET_SMS_DATA"
        private const val API_GET_LIVE_DATA = "API_GET_LIVE_DATA"
        private const val API_RECHARGE_SMS = "API_RECHARGE_SMS"
        private const val API_RECHARGE_LIVE = "API_RECHARGE_LIVE"
    }
}
