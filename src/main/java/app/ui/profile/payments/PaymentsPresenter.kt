/*
 * Drives the payments screen by loading the payments tab, sending instalment reminders and
 * requesting an EzCred lead. Each request runs on the io scheduler, delivers on the ui scheduler
 * and is added to compositeDisposable; callbacks check isViewAttached before touching the view.
 * Failures go to handleApiError with a bundle of the request arguments and a tag, and onRetry
 * matches that tag to issue the same call again. The remaining methods read values straight from
 * dataManager or the base presenter.
 */
package app.ui.profile.payments

import android.os.Bundle

import app.utils.rx.SchedulerProvider
import app.data.DataManager

import app.data.model.payments.SendReminderModel
import app.data.model.payments.ezcredit.CreateLeadResponse
import app.data.model.studentprofile.payments.PaymentsResponseModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter

import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class PaymentsPresenter<V : PaymentsMvpView> @Inject constructor(dataManager: DataManager,
                                                                 schedulerProvider: SchedulerProvider,
                                                                 compositeDisposable: CompositeDisposable) : BasePresenter<V>(
        dataManager,
        schedulerProvider, compositeDisposable), PaymentsMvpPresenter<V> {

    /**
     * The response body is not read; success only shows a toast and hides progress.
     */
    private fun onReminderSent(reminderModel: SendReminderModel) {
        if (!isViewAttached) {
            return
        }
        mvpView.showToast("Reminder sent successfully!")
        mvpView.hideProgress()
    }

    private fun onReminderError(recordId: Int, instalmentId: Int, caretakerId: Int, e: Throwable) {
        if (!isViewAttached) {
            return
        }
        mvpView.hideProgress()
        // caretakerId is stored as given, so -1 carries into a retry and again means no caretaker
        // id is sent.
        val bundle = Bundle()
        bundle.putInt("EXTRA_RECORD_ID", recordId)
        bundle.putInt("EXTRA_INSTALMENT_ID", instalmentId)
        bundle.putInt("CARETAKER_TUTOR_ID", caretakerId)
        handleApiError(e as? RetrofitException, bundle, "API_REMINDER")
    }

    override fun fetchPaymentData(userId: Int?, tabCategoryId: Int?) {
        if (!isViewAttached) {
            return
        }
        // Nothing happens when either id is null, which includes a retry from a null bundle.
        userId?.let {
            tabCategoryId?.let {
                mvpView.showProgress()
                compositeDisposable.add(dataManager.getPaymentsTab(dataManager.getStoredSecret(),
                        userId, tabCategoryId)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(
                                { paymentsResponseModel ->
                                    if (!isViewAttached) {
                                        return@subscribe
                                    }
                                    mvpView.hideProgress()
                                    // The empty state is shown only when all three instalment lists are empty.
                                    if ((paymentsResponseModel.data?.responseData?.instalmentData?.dueInstalments?.size ?: 0) <= 0
                                            && (paymentsResponseModel.data?.responseData?.instalmentData?.paidInstalments?.size ?: 0) <= 0
                                            && (paymentsResponseModel.data?.responseData?.instalmentData?.upcomingInstalments?.size ?: 0) <= 0) {
                                        mvpView.showEmptyState()
                                        return@subscribe
                                    }
                                    // Reached when any list has entries. For example, with due
                                    // missing, paid empty and upcoming holding two, the check
                                    // fails because a missing list counts as size 0.
                                    mvpView.showPaymentData(paymentsResponseModel.data?.responseData)
                                }, { throwable ->
                            if (!isViewAttached) {
                                return@subscribe
                            }
                            mvpView.hideProgress()
                            val bundle = Bundle()
                            // The ids are saved so that onRetry can repeat the fetch with the same
                            // arguments.
                            bundle.putInt("EXTRA_USER_ID", userId)
                            bundle.putInt("EXTRA_TAB_CATEGORY_ID", tabCategoryId)
                            handleApiError(throwable as? RetrofitException, bundle, "API_FETCH_PAYMENT_DATA")
                        }))
            }
        }
    }

    override fun onRetry(bundle: Bundle?, tag: String?) {
        // Bundle.getInt returns 0 for a missing key, so a bundle without these keys retries with
        // 0. Only a null bundle yields null here, or -1 for the reminder branch.
        super.onRetry(bundle, tag)
        when (tag) {
            "API_FETCH_PAYMENT_DATA" -> {
                fetchPaymentData(bundle?.getInt("EXTRA_USER_ID"),
                        bundle?.getInt("EXTRA_TAB_CATEGORY_ID"))
            }
            "API_REMINDER" -> {
                sendReminder(bundle?.getInt("EXTRA_RECORD_ID") ?: -1,
                        bundle?.getInt("EXTRA_INSTALMENT_ID") ?: -1,
                        bundle?.getInt("CARETAKER_TUTOR_ID") ?: -1)
            }
        }
    }

    override fun sendReminder(recordId: Int, instalmentId: Int, caretakerId: Int) {
        if (!isViewAttached) {
            return
        }
        mvpView.showProgress()
        // The request is sent only when both ids are set; caretakerId may still be -1 at this
        // point.
        if (recordId != -1 && instalmentId != -1) {
            // A caretaker id of -1 means none is sent.
            val cId: Int? = if (caretakerId == -1) null else caretakerId
            compositeDisposable.add(dataManager.getInstalmentReminder(dataManager.getStoredSecret(),
                    recordId, instalmentId, cId)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                            { reminderModel ->
                                onReminderSent(reminderModel)
                            }, { throwable ->
                        onReminderError(recordId, instalmentId, caretakerId, throwable)
                    })
            )
        }
    }

    override fun hasFacultyAccess(): Boolean = isTutor()

    override fun getTaxValue(): Double = dataManager.getStoredRatio().toDouble()

    override fun getCurrentUserId(): Int = dataManager.getCachedCount()

    override fun payWithEzCred(instalmentId: Int) {
        if (!isViewAttached) {
            return
        }
        mvpView.showProgress()
        // The request body is a JSON object with a single instalmentId property.
        val body = JsonObject()
        body.addProperty("instalmentId", instalmentId)
        compositeDisposable.add(dataManager.createEzCreditLead(dataManager.getStoredSecret(), body)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response: CreateLeadResponse ->
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    mvpView.hideProgress()
                    mvpView.openLeadLink(response)
                }, { throwable ->
                    if (!isViewAttached) {
                        return@subscribe
                    }
                    mvpView.hideProgress()
                    // An empty bundle is passed and onRetry has no branch for this tag, so a retry
                    // runs only the base onRetry.
                    handleApiError(throwable as? RetrofitException, Bundle(), "API_EZ_CRED_LEAD")
                }))
    }
}
