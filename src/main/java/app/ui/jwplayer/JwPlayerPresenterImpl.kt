/*
 * Drives the video player screen through DataManager. updateWatchTime writes locally, picking a
 * storage call by type. updateSubscriber and loadVideoData make Rx requests on the io scheduler,
 * handle the results on the ui scheduler and drop them once the view has detached. Failed requests
 * go to onApiError with a bundle and a purpose string from the companion object, and handleRetry
 * uses those same keys to replay the call. checkSafetyNet runs a device integrity check only when
 * the org settings ask for it.
 */
package app.ui.jwplayer

import android.os.Bundle
import app.CoachingApplication
import app.data.model.jwplayer.JWVideoData
import app.data.model.jwplayer.SubscriberData
import app.data.model.jwplayer.SubscriberUpdateResponse
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import app.data.DataManager
import app.chat.enums.AppHelper
import app.chat.enums.DateUtils2
import app.chat.enums.SafetyNetHelper
import app.chat.enums.ShareHelper
import app.utils.rx.SchedulerProvider
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import com.google.gson.Gson
import java.net.HttpURLConnection
import javax.inject.Inject

class JwPlayerPresenterImpl<V : JwPlayerView> @Inject constructor(dataManager: DataManager, schedulerProvider: SchedulerProvider, compositeDisposable: CompositeDisposable) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), JwPlayerMvpPresenter<V> {
    override fun updateWatchTime(
        videoId: String,
        watchTime: Long,
        totalTime: Int,
        duration: Long,
        type: Int
    ) {
        // Nothing is stored for a video that has no entity item.
        val entityItem = dataManager.getEntityItem(videoId) ?: return
        // The type picks the storage call and its value, each stamped with the current UTC time.
        // For type 1, a sortOrder of 10 and a totalTime of 3 store 7. Type 2 stores updatedAt
        // minus watchTime plus duration, type 3 stores only duration, and any other type stores
        // the Tristate NO value.
        when (type) {
            1 -> dataManager.getStoredInt2(videoId, DateUtils2.getCurrentTimeInUtc("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), entityItem.sortOrder - totalTime)
            2 -> dataManager.getStoredLongPair(videoId, DateUtils2.getCurrentTimeInUtc("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), entityItem.updatedAt - watchTime, duration)
            3 -> dataManager.getStoredLong(videoId, DateUtils2.getCurrentTimeInUtc("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), duration)
            else -> dataManager.getStoredIntPair(videoId, DateUtils2.getCurrentTimeInUtc("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"), AppHelper.Tristate.NO.getValue())
        }
    }

    override fun updateSubscriber(videoData: SubscriberData) {
        videoData.courseId
        // A courseId of -1 means no request is sent at all.
        if (videoData.courseId != -1) {
            //Show welcome after the first sync of duration
            var isWelcomeNeeded = false
            // For a view activity, a duration of 0 or less stops here with no request. Otherwise
            // the data is saved as JSON, and the welcome step waits for a successful reply.
            if (videoData.activityType.equals(AppHelper.StatsDisplayType.VIEW.value)) {
                //Change ui only if student has earned any available duration
                if (videoData.duration <= 0) return
                isWelcomeNeeded = true
                dataManager.setStoredFlag(Gson().toJson(videoData), false)
            }
            compositeDisposable.add(dataManager.updateSubscriberActivityRx(dataManager.storedSecret, buildSubscriberParams(videoData))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    Consumer { subscriberUpdateResponse: SubscriberUpdateResponse ->
                        if (!isViewAttached()) {
                            return@Consumer
                        }
                        // Only view activities set this flag; other activity types are sent with
                        // no UI change on success.
                        if (isWelcomeNeeded) {
                            dataManager.setWelcomeShown(true)
                            mvpView.showUpdatedData(subscriberUpdateResponse.updatedResponse!!.updatedResponseData)
                        }
                    },
                    Consumer { throwable: Throwable ->
                        if (!isViewAttached()) {
                            return@Consumer
                        }
                        val e = if (throwable is RetrofitException) throwable else null
                        // An HTTP 406 shows the server's message and offers no retry. Any other
                        // failure, including a non-Retrofit error where e is null, goes to
                        // onApiError with the request data bundled for handleRetry.
                        if (e == null || e.statusCode != HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                            mvpView.hideProgress2()
                            val bundle = Bundle()
                            bundle.putSerializable(PARAM_SUBSCRIBER_DATA, videoData)
                            onApiError(e, bundle, API_UPDATE_SUBSCRIBER)
                        } else {
                            mvpView.showErrorMessage5(e.errorMessage)
                        }
                    }))
        }
    }

    /**
     * Always sends the five identifying fields. Duration and lastSeek are left out when
     * activityType equals count in any case, so COUNT and count both omit them.
     */
    fun buildSubscriberParams(data: SubscriberData): JsonObject {
        val variables = JsonObject()
        variables.addProperty("courseId", data.courseId)
        variables.addProperty("contentId", data.contentId)
        variables.addProperty("contentType", data.contentType)
        variables.addProperty("activityType", data.activityType)
        variables.addProperty("sourceType", data.sourceType)
        if (!data.activityType.equals("count", ignoreCase = true)) {
            variables.addProperty("duration", data.duration)
            variables.addProperty("lastSeek", data.lastSeek)
        }
        return variables
    }

    override fun loadVideoData(videoKey: String) {
        // The progress shown here is hidden in both callbacks unless the view detaches first.
        mvpView.showProgress()
        compositeDisposable.add(dataManager.getJwVideoUrl(dataManager.storedSecret, videoKey)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                Consumer { response: JWVideoData ->
                    if (!isViewAttached()) {
                        return@Consumer
                    }
                    mvpView.hideProgress()
                    mvpView.showVideoDetails(response.getJwVideoDetails())
                },
                Consumer { throwable: Throwable ->
                    if (!isViewAttached()) {
                        return@Consumer
                    }
                    mvpView.hideProgress()
                    val e = if (throwable is RetrofitException) throwable else null
                    if (e == null || e.statusCode != HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                        mvpView.hideProgress2()
                        val bundle = Bundle()
                        bundle.putString(PARAM_VIDEO_KEY, videoKey)
                        onApiError(e, bundle, API_GET_VIDEO_DATA)
                    } else {
                        mvpView.showErrorMessage5(e.errorMessage)
                    }
                }))
    }

    /**
     * Expects the bundle that the failing call gave onApiError, holding the key for its purpose.
     * An unknown purpose does nothing.
     */
    override fun handleRetry(bundle: Bundle?, purpose: String?) {
        if (purpose.equals(API_GET_VIDEO_DATA)) {
            val videoKey = bundle!!.getString(PARAM_VIDEO_KEY)
            loadVideoData(videoKey!!)
        } else if (purpose.equals(API_UPDATE_SUBSCRIBER)) {
            updateSubscriber(bundle!!.getSerializable(PARAM_SUBSCRIBER_DATA) as SubscriberData)
        }
    }

    override fun checkSafetyNet() {
        val nonceData = CoachingApplication.getInstance().safetyNetResponse
        if (nonceData != null) {
            //Check for safety net settings for the organisation
            val orgSettings = ShareHelper.instance.getOrgSettings(dataManager)
            // Retry must be exactly true; false or a missing setting skips the check, and so does
            // a missing safety net response.
            if (orgSettings != null && orgSettings.getSafetyNetRetryEnabled() == true) {
                SafetyNetHelper.checkForDeviceIntegrity(dataManager, nonceData.apiKey?:"", nonceData.nonce?: "")
            }
        }
    }

    /**
     * Purpose strings and bundle keys shared by the error paths and handleRetry; both sides must
     * use the same values for retry to work.
     */
    companion object {
        const val API_GET_VIDEO_DATA = "API_GET_VIDEO_DATA"
        const val API_UPDATE_SUBSCRIBER = "API_UPDATE_SUBSCRIBER"
        const val PARAM_VIDEO_KEY = "PARAM_VIDEO_KEY"
        const val PARAM_SUBSCRIBER_DATA = "PARAM_SUBSCRIBER_DATA"
    }
}
