/*
 * Sends a course recommendation to the server and reports the result to the view.
 * sendRecommendation builds a JSON body from its arguments and posts it on the io scheduler. The
 * outcome is handled on the ui scheduler through onSendSuccess or onSendError. On a no-internet
 * failure every argument, including the recipient list, is saved in a Bundle tagged API_REC_COURSE
 * so that onRetry can resend the same request.
 */
package app.videostore.recommend

import android.os.Bundle
import app.data.DataManager
import app.data.model.base.BaseResponseModel
import app.data.model.videostore.recommendCourse.RecommendUser
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import app.utils.rx.SchedulerProvider
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.CompositeDisposable
import java.net.HttpURLConnection
import javax.inject.Inject

class RecommendCoursePresenterImpl<V : RecommendCourseView> @Inject constructor(dataManager: DataManager,
                                                                                 schedulerProvider: SchedulerProvider,
                                                                                 compositeDisposable: CompositeDisposable) :
        BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), RecommendCoursePresenter<V> {

    override fun sendRecommendation(courseId: Int, title: String, text: String, sendSms: Boolean, recipients: ArrayList<RecommendUser>?) {
        // With a null recipient list no body is built, and null is passed as the request map.
        val map = recipients?.let { buildRequest(courseId, title, text, sendSms, it) }
        compositeDisposable.add(dataManager.notifyRecommendedCourse(dataManager.storedSecret, map)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    onSendSuccess(this, it)
                }, { e ->
                    onSendError(this, courseId, title, text, sendSms, recipients, e)
                }))
    }

    /**
     * Runs only while the view is attached: hides progress, shows the server message as a toast
     * and closes the screen.
     */
    private fun onSendSuccess(p: RecommendCoursePresenterImpl<V>, it: BaseResponseModel) {
        if (!p.isViewAttached) {
            return
        }
        p.view.hideProgress()
        p.view.showToast(it.getMessage())
        p.view.finishScreen()
    }

    private fun onSendError(p: RecommendCoursePresenterImpl<V>, courseId: Int, title: String, text: String, sendSms: Boolean, recipients: ArrayList<RecommendUser>?, error: Throwable) {
        if (!p.isViewAttached) {
            return
        }
        p.view.hideProgress()
        val e = error as? RetrofitException
        // A 406 shows the server's error text, and a no-internet error hands the saved arguments
        // to handleError for retry. Any other failure only hides progress.
        if (e?.code == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
            p.view.showNotAcceptableError(e?.errorMsg)
        } else if (e?.isNoInternetError == true) {
            val bundle = Bundle().apply {
                putInt(PARAM_COURSE_ID, courseId)
                putString(PARAM_TITLE, title)
                putString(PARAM_TEXT, text)
                putBoolean(PARAM_SEND_SMS, sendSms)
                putParcelableArrayList(PARAM_LIST, recipients)
            }
            p.handleError(e, bundle, API_REC_COURSE)
        }
    }

    override fun onRetry(data: Bundle?, tag: String?) {
        when (tag) {
            API_REC_COURSE -> data?.let {
                // A missing course id comes back as -1, which makes buildRequest leave out
                // studentIds.
                val courseId = it.getInt(PARAM_COURSE_ID, -1)
                val title = it.getString(PARAM_TITLE, "")
                val text = it.getString(PARAM_TEXT, "")
                val sendSms = it.getBoolean(PARAM_SEND_SMS)
                sendRecommendation(courseId, title, text, sendSms, it.getParcelableArrayList(PARAM_LIST))
            }
        }
    }

    private fun buildRequest(courseId: Int, title: String, text: String, sendSms: Boolean, recipients: ArrayList<RecommendUser>): JsonObject {

        val variables = JsonObject()

        variables.addProperty("courseId", courseId)
        variables.addProperty("title", title)
        variables.addProperty("message", text)
        variables.addProperty("sendSMS", if (sendSms) 1 else 0)
        // studentIds is added only when courseId is not -1. Recipients without an id are skipped,
        // so ids 7, null and 12 give [7, 12].
        if (courseId != -1){
            val gson = Gson()
            val identifiers: MutableList<Int> = ArrayList()
            for (user in recipients) {
                val id = user.id ?: continue
                identifiers.add(id.toInt())
            }
            val array= gson.toJsonTree(identifiers, IntegerListToken().type)
            variables.add("studentIds", array.asJsonArray)
        }

        return variables
    }

    /**
     * Subclassing TypeToken keeps the generic list type at runtime, so Gson can serialize the ids
     * as a JSON array.
     */
    private class IntegerListToken : TypeToken<ArrayList<Int>?>()

    companion object {
        const val API_REC_COURSE = "API_REC_COURSE"
        const val PARAM_COURSE_ID = "PARAM_COURSE_ID"
        const val PARAM_TITLE = "PARAM_TITLE"
        const val PARAM_TEXT = "PARAM_TEXT"
        const val PARAM_SEND_SMS = "PARAM_SEND_SMS"
        const val PARAM_LIST = "PARAM_LIST"
    }
}
