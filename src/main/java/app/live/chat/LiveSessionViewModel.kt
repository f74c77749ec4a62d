/*
 * Backs a live class screen. Each public method sends one request through DataManager with the
 * stored secret. The request runs on the io scheduler, and its result comes back on the ui
 * scheduler to a private handler. That handler posts the result into one of the LiveData fields
 * the screen observes. Every subscription is added to the injected CompositeDisposable, which is
 * disposed when the ViewModel is cleared. Failures of the session create, update and status calls
 * reach errorMessage as either the server's text or one of the two fallback keys.
 */
package app.live.chat

import android.text.TextUtils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import app.data.model.base.BaseResponseModel
import app.data.model.base.StudentBaseModel
import app.data.model.liveClasses.CreateLiveSessionResponseModel
import app.data.model.liveClasses.SessionEndResponseModel
import app.data.model.studentlist.StudentListModel
import app.data.model.studentprofile.MetaData
import app.data.model.studentprofile.TabsResponseModel
import app.data.network.retrofit.RetrofitException
import app.ui.common.appSharability.data.AppSharingData

import app.data.DataManager
import app.ui.common.util.CommonUtils
import app.chat.enums.AppHelper
import app.utils.rx.SchedulerProvider

import com.google.gson.JsonObject

class LiveSessionViewModel(
    private val dataManager: DataManager,
    private val compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
) : ViewModel() {
    /**
     * Both the create path and the update path of createOrUpdateSession fill this field, so an
     * observer cannot tell from the value which request produced it.
     */
    val createLiveSessionResponse = MutableLiveData<CreateLiveSessionResponseModel>()
    /**
     * This is not a readable message: when a create or update failure carries no server text, this
     * key itself is posted to errorMessage, so observers compare against it.
     */
    val liveErrorKey = "getLiveError"
    /**
     * This fallback is posted to errorMessage when updateSessionStatus fails without server text.
     */
    val startSessionErrorKey = "startSessionError"
    val students = MutableLiveData<List<StudentBaseModel>>()
    val metaData = MutableLiveData<MetaData>()
    val sessionEndStatus = MutableLiveData<String>()
    val shareabilityData = MutableLiveData<AppSharingData>()
    //Error Handling
    val errorMessage = MutableLiveData<String>()
    /**
     * Holds the status string from a successful startLiveSession reply.
     */
    val statusUpdate = MutableLiveData<String>()
    // fetching batch students
    private fun fetchStudentsByBatch(batchId: String) {
        // Subscribing on io and observing on ui makes the handlers' setValue calls, which LiveData
        // allows only on the main thread, run there; every request below follows the same pattern.
        compositeDisposable.add(
            dataManager.getBatchStudents(
                dataManager.getStoredSecret(),
                batchId,
                null,
                "current",
                Int.MAX_VALUE,
                0,
                null)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    ::onStudentsLoaded,
                    ::onStudentsError
                )
        )
    }
    // fetching course student list
    private fun fetchCourseStudents(courseId: Int) {
        // Course students feed the same students LiveData as the batch fetch, so whichever reply
        // arrives last overwrites the other.
        compositeDisposable.add(
            dataManager.getCourseStudents(
                dataManager.getStoredSecret(),
                courseId,
                Int.MAX_VALUE,
                0,
                ""
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    ::onCourseStudentsLoaded,
                    ::onCourseStudentsError
                )
        )
    }
    /**
     * Picks the source by scope: BATCH's value needs a non-empty batchId, and COURSE's value needs
     * a courseId other than -1. In any other case, including an unknown type, nothing is requested
     * and students keeps its previous value.
     */
    fun fetchStudentsByType(type: Int, courseId: Int, batchId: String?) {
        when {
            type == AppHelper.CourseScope.BATCH.getValue() -> {
                if(!batchId.isNullOrEmpty()){
                    fetchStudentsByBatch(batchId)
                }
            }
            type == AppHelper.CourseScope.COURSE.getValue() -> {
                if(courseId != -1){
                    fetchCourseStudents(courseId)
                }
            }
        }
    }
    // fetching meta data
    fun fetchTabs(studentId: Int) {
        // Only the metaData part of the profile tabs reply is kept; see onTabsLoaded.
        compositeDisposable.add(
            dataManager.getProfileTabs(dataManager.getStoredSecret(), studentId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    ::onTabsLoaded,
                    ::onTabsError
                )
        )
    }

    /**
     * createSession picks the endpoint: true sends the body to createScheduledLiveSession and
     * false to createStudentLiveSession. Both replies end in createLiveSessionResponse, and both
     * failures end in errorMessage.
     */
    fun createOrUpdateSession(sessionId: Int, createSession: Boolean, isExistingSession: String?) {
        var body = JsonObject()
        body.addProperty("liveSessionId", sessionId)
        // The flag is added only when isExistingSession is non-empty and contains the character 1
        // anywhere, so "1" or "10" adds it while "0" or null leaves it out. The isEmpty check runs
        // first, so !! is reached only with a non-null string.
        if (!TextUtils.isEmpty(isExistingSession) && isExistingSession?.contains("1")!!) {
            body.addProperty("isExistingSession", 1)
        }
        if (createSession) {
            compositeDisposable.add(
                dataManager.createScheduledLiveSession(dataManager.getStoredSecret(), body)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                        ::onLiveSessionStarted,
                        ::onLiveSessionStartError
                    )
            )
        } else {
            compositeDisposable.add(
                dataManager.createStudentLiveSession(dataManager.getStoredSecret(), body)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(
                        ::onLiveSessionUpdated,
                        ::onLiveSessionUpdateError
                    )
            )
        }
    }

    fun updateSessionStatus(sessionId: Int) {
        compositeDisposable.add(
            dataManager.startLiveSession(dataManager.getStoredSecret(), sessionId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    ::onStatusUpdated,
                    ::onStatusUpdateError
                )
        )
    }

    /**
     * endingTime defaults to null and is passed to endLiveSession unchanged.
     */
    fun endSession(sessionId: Int, endingTime: Int? = null) {
        compositeDisposable.add(
            dataManager.endLiveSession(dataManager.getStoredSecret(), sessionId, endingTime)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    ::onSessionEnded,
                    ::onSessionEndError
                )
        )
    }

    private fun onLiveSessionStarted(it: CreateLiveSessionResponseModel?) {
        createLiveSessionResponse.setValue(it)
    }

    /**
     * A throwable that is not a RetrofitException casts to null, which gives a null message and
     * posts liveErrorKey. A RetrofitException whose message CommonUtils.isNotEmpty rejects falls
     * back the same way.
     */
    private fun onLiveSessionStartError(throwable: Throwable) {
        val errorConfig = throwable as? RetrofitException
        if (CommonUtils.isNotEmpty(errorConfig?.getErrorMessage())) {
            errorMessage.setValue(errorConfig?.getErrorMessage())
        } else {
            errorMessage.setValue(liveErrorKey)
        }
    }

    private fun onLiveSessionUpdated(it: CreateLiveSessionResponseModel?) {
        createLiveSessionResponse.setValue(it)
    }

    /**
     * This uses the same fallback logic as onLiveSessionStartError, so create and update failures
     * look identical to observers.
     */
    private fun onLiveSessionUpdateError(throwable: Throwable) {
        val errorConfig = throwable as? RetrofitException
        if (CommonUtils.isNotEmpty(errorConfig?.getErrorMessage())) {
            errorMessage.setValue(errorConfig?.getErrorMessage())
        } else {
            errorMessage.setValue(liveErrorKey)
        }
    }

    private fun onStatusUpdated(baseResponseModel: BaseResponseModel) {
        statusUpdate.setValue(baseResponseModel.getStatus())
    }

    /**
     * This differs from the session error handlers only in its fallback, startSessionErrorKey.
     */
    private fun onStatusUpdateError(throwable: Throwable) {
        val errorConfig = throwable as? RetrofitException
        if (CommonUtils.isNotEmpty(errorConfig?.getErrorMessage())) {
            errorMessage.setValue(errorConfig?.getErrorMessage())
        } else {
            errorMessage.setValue(startSessionErrorKey)
        }
    }

    /**
     * shareabilityData is set before sessionEndStatus because setValue notifies active observers
     * at once, so an observer reacting to the status can already read the dialog data. A reply
     * without response data posts null to shareabilityData.
     */
    private fun onSessionEnded(it: SessionEndResponseModel) {
        shareabilityData.setValue(it.getResponseData()?.getShareabilityDialog())
        sessionEndStatus.setValue(it.getStatus())
    }

    // the session is reported as ended even when the request fails
    private fun onSessionEndError(it: Throwable) {
        sessionEndStatus.setValue("success")
    }

    /**
     * Posts only when the model, its list and its students are all non-null; otherwise students
     * keeps its previous value.
     */
    private fun onCourseStudentsLoaded(studentListModel: StudentListModel?) {
        studentListModel?.getStudentsList()?.getStudents()?.let {
            students.setValue(it)
        }
    }

    private fun onCourseStudentsError(it: Throwable) {

    }

    /**
     * A null model posts nothing; a non-null model posts whatever getStudentsList().getStudents()
     * returns.
     */
    private fun onStudentsLoaded(it: StudentListModel?) {
        if (it != null) {
            students.setValue(it.getStudentsList().getStudents())
        }
    }

    private fun onStudentsError(it: Throwable) {

    }

    /**
     * The lambda parameter metaData shadows the field of the same name, so the field is reached
     * through this@LiveSessionViewModel. A null anywhere in the chain posts nothing.
     */
    private fun onTabsLoaded(it: TabsResponseModel?) {
        it?.getData()?.getMetaData()?.let { metaData ->
            this@LiveSessionViewModel.metaData.setValue(metaData)
        }
    }

    private fun onTabsError(it: Throwable) {

    }

    /**
     * Disposing cancels pending requests, so no handler calls setValue after the ViewModel is
     * cleared; the isDisposed check avoids a second dispose.
     */
    override fun onCleared() {
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
        super.onCleared()
    }
}
