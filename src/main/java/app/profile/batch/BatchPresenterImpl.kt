/*
 * Implements the batch presenter by turning each view request into one network call through
 * DataManager, signed with the stored secret, run on the io scheduler and observed on the ui
 * scheduler. Every subscription is added to the shared compositeDisposable. Every callback first
 * checks isViewAttached, because a result can arrive after the view is gone. Success callbacks
 * hide progress and report to the view. Failures either show a toast or go to handleError with a
 * tag and a bundle of arguments, which retryApi reads back to repeat a deletion.
 */
package app.profile.batch

import android.os.Bundle
import android.text.TextUtils
import app.data.DataManager
import app.chat.enums.ShareHelper
import app.chat.enums.AppHelper
import app.chat.enums.DateUtils2
import app.utils.rx.SchedulerProvider
import app.data.model.base.BatchBaseModel
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class BatchPresenterImpl<V : BatchView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable)
    : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), BatchPresenter<V> {

    /**
     * Loads the progress of one tab and sub-tab pair. Errors are only toasted with the throwable's
     * message, so nothing is kept for a retry.
     */
    override fun fetchBatchProgress(tabId: Int, subTabId: Int) {
        if (!isViewAttached) return
        baseView.showProgress()
        compositeDisposable.add(dataManager.getBatchProgressTab(dataManager.getStoredSecret(), tabId, subTabId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    if (!isViewAttached) return@subscribe
                    baseView.hideProgress()
                    // An empty responseData list shows the empty state instead of an empty
                    // progress list.
                    if (response.data.responseData.size > 0) baseView.showBatchProgress(response.data.responseData)
                    else baseView.showEmptyState()
                }, {
                    if (!isViewAttached) return@subscribe
                    baseView.hideProgress()
                    baseView.showToast(it.message)
                }))
    }

    /**
     * Sends the opposite of isActive, so 1 sends 0 and 0 sends 1. A null studentId or batchCode
     * sends nothing and only hides the progress just shown.
     */
    override fun toggleStudentActive(studentId: Int?, batchCode: String?, isActive: Int) {
        baseView.showProgress()
        if (studentId != null && batchCode != null)
            compositeDisposable.add(dataManager.changeBatchStudentStatus(dataManager.getStoredSecret(), buildActiveBody(studentId, batchCode, 1 - isActive)) // flips the current state
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({
                        if (!isViewAttached) return@subscribe
                        baseView.hideProgress()
                        baseView.onStatusUpdated()
                    }, {
                        if (!isViewAttached) return@subscribe
                        baseView.hideProgress()
                        // The bundle keeps isActive as it was received, not the flipped value.
                        val bundle = Bundle()
                        bundle.putInt("EXTRA_STUDENT_ID", studentId)
                        bundle.putString("EXTRA_BATCH_CODE", batchCode)
                        bundle.putInt("EXTRA_IS_ACTIVE", isActive)
                        // The error is cast to RetrofitException, and any other error type is
                        // passed as null.
                        handleError(it as? RetrofitException, bundle, "API_STUDENT_ACTIVE_INACTIVE")
                    }))
        else baseView.hideProgress()
    }

    /**
     * Runs the base retry handling first, then re-dispatches by tag. Only
     * DELETE_STUDENT_FROM_BATCH_API is repeated here, using the student id and batch code saved
     * when the deletion failed.
     */
    override fun retryApi(bundle: Bundle?, apiTag: String?) {
        super.retryApi(bundle, apiTag)

        when (apiTag) {
            "DELETE_STUDENT_FROM_BATCH_API" -> {
                // A null bundle yields null for both arguments, so deleteStudentFromBatch only
                // shows and hides progress.
                deleteStudentFromBatch(bundle?.getInt("EXTRA_STUDENT_ID"), bundle?.getString("EXTRA_BATCH_CODE"))
            }
        }
    }

    /**
     * The caller passes the already flipped state as isActive.
     */
    private fun buildActiveBody(studentId: Int, batchCode: String, isActive: Int): JsonObject {
        val queryVar = JsonObject()
        queryVar.addProperty("batchCode", batchCode)
        queryVar.addProperty("studentId", studentId)
        queryVar.addProperty("isActive", isActive)
        return queryVar
    }

    /**
     * Requests the tutor's batches, filtered by the CAN_MANAGE_STUDENTS permission value and the
     * OFFLINE mode value, with null as the last argument. The returned data goes straight to
     * showBatches.
     */
    override fun fetchBatchList() {
        baseView.showProgress()
        compositeDisposable.add(dataManager.getTutorBatches(dataManager.getStoredSecret(), AppHelper.MemberPermission.CAN_MANAGE_STUDENTS.value, ShareHelper.OnlineMode.OFFLINE.value, null)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) return@subscribe
                    baseView.hideProgress()
                    baseView.showBatches(it.data)
                }, {
                    if (!isViewAttached) return@subscribe
                    baseView.hideProgress()
                    // Errors that are not RetrofitException show the default error message.
                    handleError(it as? RetrofitException, null, "BATCH_LIST_API")
                }))
    }

    /**
     * Null arguments skip the request and only toggle progress. On failure the message is always
     * toasted. Only a RetrofitException also reaches handleError, with a bundle whose tag and keys
     * match what retryApi reads back.
     */
    override fun deleteStudentFromBatch(studentId: Int?, batchCode: String?) {
        baseView.showProgress()
        if (studentId != null && batchCode != null)
            compositeDisposable.add(dataManager.removeStudentFromBatch(dataManager.getStoredSecret(), studentId, batchCode)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({
                        if (!isViewAttached) return@subscribe
                        baseView.hideProgress()
                        baseView.onStudentDeleted()
                    }, {
                        if (!isViewAttached) return@subscribe
                        baseView.hideProgress()
                        baseView.showToast(it.message)
                        if (it is RetrofitException) {
                            val bundle = Bundle()
                            bundle.putInt("EXTRA_STUDENT_ID", studentId)
                            bundle.putString("EXTRA_BATCH_CODE", batchCode)
                            handleError(it, bundle, "DELETE_STUDENT_FROM_BATCH_API")
                        }
                    }))
        else baseView.hideProgress()
    }

    /**
     * Validates the mobile number before showing progress, so an invalid number gives a toast and
     * no request. On success the view is told, and the server's message is toasted.
     */
    override fun addStudent(name: String, mobile: String, batchesList: ArrayList<BatchBaseModel>) {
        if (!isViewAttached) return
        val body = buildAddStudentBody(name, mobile, batchesList)
        if (body == null) {
            baseView.showToast("Invalid mobile number")
            return
        }
        baseView.showProgress()
        compositeDisposable.add(dataManager.addStudentsToBatches(dataManager.getStoredSecret(), body)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) return@subscribe
                    baseView.hideProgress()
                    baseView.onStudentAdded()
                    baseView.showToast(it.message)
                }, {
                    if (!isViewAttached) return@subscribe
                    baseView.hideProgress()
                    handleError(it as? RetrofitException, null, "BATCH_LIST_API")
                }))
    }

    /**
     * Copies every batch code into the batchCodeColl array, and an empty batchesList gives an
     * empty array. When formatMobile returns null, the elvis return exits the whole function with
     * null and drops the partly built body.
     */
    private fun buildAddStudentBody(name: String, mobile: String, batchesList: ArrayList<BatchBaseModel>): JsonObject? {
        val body = JsonObject()
        val codeList = JsonArray()
        for (model in batchesList)
            codeList.add(model.batchCode)
        body.add("batchCodeColl", codeList)
        body.addProperty("name", name)
        body.addProperty("mobile", formatMobile(mobile) ?: return null)
        return body
    }

    /**
     * Strips spaces and hyphens, rejects anything under 10 characters, and prefixes a bare
     * 10-character number with 91. It then formats the result with the view's country code and
     * keeps it only at 12 characters. For example, "98765 43210" becomes "9876543210", then
     * "919876543210"; "12345" returns null at once. It reads baseView, so it relies on addStudent
     * having checked attachment.
     */
    private fun formatMobile(mobile: String): String? {
        var mobile = mobile.replace(" ", "").replace("-", "").trim()
        if (mobile.length < 10)
            return null

        if (mobile.length == 10)
            mobile = "91$mobile"

        mobile = DateUtils2.formatMobileNumber(mobile, baseView.getCountryCode())
        return if (mobile.length == 12) mobile else null
    }

    /**
     * An empty or null batch code, or a null student id, skips the request and hides the progress.
     */
    override fun requestBatch(batchCode: String?, studentId: Int?) {
        baseView.showProgress()
        if (!TextUtils.isEmpty(batchCode) && studentId != null)
            compositeDisposable.add(dataManager.requestBatchJoin(dataManager.getStoredSecret(), batchCode, studentId)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe({
                        if (!isViewAttached) return@subscribe
                        baseView.hideProgress()
                        baseView.showToast(it.message)
                    }, {
                        if (!isViewAttached) return@subscribe
                        baseView.hideProgress()
                        // Only the batch code is kept for the API_BATCH_REQUEST tag; the student
                        // id is not.
                        val bundle = Bundle()
                        bundle.putString("EXTRA_BATCH_CODE", batchCode)
                        // The error is cast, and a non-Retrofit error is passed as null.
                        handleError(it as? RetrofitException, bundle, "API_BATCH_REQUEST")
                    }))
        else baseView.hideProgress()
    }
}
