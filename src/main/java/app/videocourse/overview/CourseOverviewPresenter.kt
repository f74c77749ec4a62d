/*
 * Loads a course's details and submits a course purchase through DataManager. Each call runs on
 * the io scheduler, delivers on the UI scheduler, and is tracked in disposables. Both calls show
 * progress first and hide it when the call ends. If the view has detached, the result is dropped.
 * A failure that is not handled in place goes to handleRetrofitException with a Bundle of the
 * call's arguments and an event key. handleRetry reads those same keys back to reissue the call,
 * so the keys written and the keys read must match.
 */
package app.videocourse.overview

import android.os.Bundle
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import java.net.HttpURLConnection
import javax.inject.Inject

class CourseOverviewPresenter<V : CourseOverviewView> @Inject constructor(
        dataManager: DataManager,
        schedulerProvider: SchedulerProvider,
        compositeDisposable: CompositeDisposable) : BasePresenter<V>(
        dataManager,
        schedulerProvider,
        compositeDisposable), CourseOverviewMvpPresenter<V> {

    override fun fetchCourseDetail(courseId: Int) {
        mvpView.showProgress()
        // The request is signed with the stored secret.
        disposables.add(dataManager.getCourseDetail(dataManager.storedSecret, courseId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    // Once the view is detached, no view call is made, not even hideProgress.
                    if (!isViewAttached) {
                        return@subscribe
                    }

                    mvpView.hideProgress()
                    mvpView.showCourseDetail(it.courseData!!.courseDetailModel)
                }, {
                    if (!isViewAttached) {
                        return@subscribe
                    }

                    mvpView.hideProgress()
                    // A 406 response carries a message for the user instead of going to the retry flow
                    if (it is RetrofitException
                            && it.code == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                        mvpView.showErrorMessage3(it.errorMessage.orEmpty())
                    } else {
                        // The course id is saved so that a retry refetches the same course.
                        val data = Bundle()
                        data.putInt(PARAM_COURSE_ID, courseId)
                        // Any error that is not a RetrofitException is passed on as null.
                        handleRetrofitException(it as? RetrofitException, data,
                                API_GET_COURSE_DETAIL)
                    }
                }))
    }

    override fun purchaseCourse(courseId: Int, razorpayTransactionId: String, amount: Long) {
        mvpView.showProgress()
        disposables.add(dataManager.subscribeCourseCart(dataManager.storedSecret,
                buildPurchaseRequest(courseId, razorpayTransactionId, amount))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached)
                        return@subscribe
                    mvpView.hideProgress()
                    mvpView.showPurchaseSuccess()
                },
                        { throwable ->
                            if (!isViewAttached)
                                return@subscribe
                            mvpView.hideProgress()
                            // All three arguments are saved, so a retry resends the same
                            // transaction id and amount and does not start a new payment.
                            val bundle = Bundle()
                            bundle.putInt(PARAM_COURSE_ID, courseId)
                            bundle.putString(PARAM_TRANSACTION_ID, razorpayTransactionId)
                            bundle.putLong(PARAM_AMOUNT, amount)
                            handleRetrofitException(throwable as? RetrofitException,
                                    bundle, API_PURCHASE_COURSE)
                        }))
    }

    /**
     * Reissues the call named by retryEvent, using arguments read from the bundle. An unknown
     * event does nothing. For a known event the bundle must not be null, and a purchase retry also
     * needs a stored transaction id, or the !! throws.
     */
    override fun handleRetry(bundle: Bundle?, retryEvent: String?) {
        when (retryEvent) {
            API_GET_COURSE_DETAIL -> {
                fetchCourseDetail(bundle!!.getInt(PARAM_COURSE_ID))
            }
            API_PURCHASE_COURSE -> {
                purchaseCourse(bundle!!.getInt(PARAM_COURSE_ID),
                        bundle.getString(PARAM_TRANSACTION_ID)!!,
                        bundle.getLong(PARAM_AMOUNT))
            }
        }
    }

    override fun getBatchCount(): Int {
        return dataManager.storedVersionCode
    }

    /**
     * Builds the purchase body. For example, course 12, transaction "T1" and amount 499 become
     * {"courseId":12,"paymentTransactionId":"T1","totalAmount":499}.
     */
    private fun buildPurchaseRequest(courseId: Int,
                                     razorpayTransactionId: String,
                                     amount: Long): JsonObject {
        val variables = JsonObject()
        variables.addProperty("courseId", courseId)
        variables.addProperty("paymentTransactionId", razorpayTransactionId)
        variables.addProperty("totalAmount", amount)
        return variables
    }

    /**
     * The PARAM keys name values in the retry Bundle, and the API keys are the retry event names
     * that handleRetry matches.
     */
    companion object {
        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        const val PARAM_TRANSACTION_ID = "PARAM_TRANSACTION_ID"
        const val PARAM_AMOUNT = "PARAM_AMOUNT"
        const val API_GET_COURSE_DETAIL = "API_GET_COURSE_DETAIL"
        const val API_PURCHASE_COURSE = "API_PURCHASE_COURSE"
    }
}
