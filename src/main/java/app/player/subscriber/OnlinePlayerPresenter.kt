/*
 * Sends subscriber playback data through SubscriberUpdateUtility on the IO dispatcher and retries
 * a failed send after a token refresh. Each updateSubscriber call builds its own callback whose
 * error handler captures that call's data. onApiTag packs the data into a Bundle for
 * refreshAuthToken, and handleRetry later unpacks it and calls updateSubscriber again. Local state
 * updates and the integrity check share no state with this send path.
 */
package app.player.subscriber

import android.os.Bundle
import app.chat.enums.SafetyNetHelper
import app.chat.enums.ShareHelper
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.subscriber.update.SubscriberUpdateUtility
import app.subscriber.update.SubscriberUpdateUtility.SubscriberUpdateCallback
import app.ui.base.MvpView
import app.CoachingApplication
import app.data.model.jwplayer.SubscriberData
import app.data.model.jwplayer.SubscriberUpdateResponse
import app.data.network.retrofit.RetrofitException
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnlinePlayerPresenter<V : MvpView> @Inject constructor(dataManager: DataManager,
                                                              schedulerProvider: SchedulerProvider,
                                                              compositeDisposable: CompositeDisposable,
                                                              private val subscriberUpdateUtility: SubscriberUpdateUtility)
    : BaseSubscriberPresenter<V>(dataManager, schedulerProvider, compositeDisposable), SubscriberUpdateUtility.SubscriberUpdateCallback {

    /**
     * Holds the last data passed to updateSubscriber, which the presenter-level errorCallback
     * uses, so a later call can overwrite it before an earlier failure is handled.
     */
    private var subscriber: SubscriberData? = null

    override fun updateLocalSubscriber(videoId: String, position: Long, status: Int, endTime: Long, stateChangeCount: Int) {
        presenterScope.launch(Dispatchers.IO) {
            // Arguments are passed on under the utility's own names: position becomes
            // lastSeekTemp, status becomes duration, endTime becomes totalDuration and
            // stateChangeCount becomes updateType.
            subscriberUpdateUtility.updateLocalSubscriber(
                cid = videoId,
                lastSeekTemp = position,
                duration = status,
                totalDuration = endTime,
                updateType = stateChangeCount
            )
        }
    }

    override fun updateSubscriber(videoData: SubscriberData) {
        presenterScope.launch(Dispatchers.IO) {
            // Kept as the latest subscriber; a failing call puts its own data in the retry
            // bundle.
            subscriber = videoData
            // Every callback member is delegated to this presenter except errorCallback, which is
            // bound to this call's videoData.
            subscriberUpdateUtility.updateSubscriber(videoData, object : SubscriberUpdateCallback by this@OnlinePlayerPresenter {
                override val errorCallback: SubscriberUpdateCallback.ErrorCallback get() = errorCallbackFor(videoData)
            })
        }
    }

    /**
     * A new object is built on each read, and its onSuccess does nothing with the response.
     */
    override val successCallback: SubscriberUpdateCallback.SuccessCallback get() {
        return object : SubscriberUpdateCallback.SuccessCallback {
            override fun onSuccess(response: SubscriberUpdateResponse?) {
            }
        }
    }

    override val errorCallback: SubscriberUpdateCallback.ErrorCallback get() {
        return errorCallbackFor(subscriber)
    }

    private fun errorCallbackFor(data: SubscriberData?): SubscriberUpdateCallback.ErrorCallback {

        return object : SubscriberUpdateCallback.ErrorCallback {
            override fun onError(e: RetrofitException?) {
            }

            /**
             * The given subscriber is saved under the key handleApiResponse reads, so a retry
             * resends it.
             */
            override fun onApiTag(apiTag: String) {
                // The interface's default onApiTag runs before the bundle is built.
                super.onApiTag(apiTag)

                val bundle = Bundle()
                bundle.putSerializable("PARAM_SUBSCRIBER_DATA", data)
                refreshAuthToken(bundle, apiTag)
            }
        }
    }

    // Repeats the subscriber update with the data saved in the bundle.
    override fun handleRetry(bundle: Bundle?, apiTag: String?) {
        // Only this tag is retried; a null bundle or a stored value that is not SubscriberData
        // makes this a no-op.
        if (apiTag == "API_UPDATE_SUBSCRIBER") {
            val subscriberData = bundle?.getSerializable("PARAM_SUBSCRIBER_DATA") as? SubscriberData

            subscriberData?.let { subscriberObj ->
                updateSubscriber(subscriberObj)
            }
        }
    }

    override fun verifySafetyNet() {
        // The check runs only when a stored response exists, org settings are non-null and
        // safetyNetRetryEnabled is exactly true. A null flag counts as off, and a null apiKey or
        // nonce is sent as an empty string.
        CoachingApplication.getInstance().safetyNetResponse?.let { safetyNetResponse ->
            val orgSettings = ShareHelper.instance.getOrgSettings(dataManager)
            orgSettings?.let { orgMutableSettings ->
                if (orgMutableSettings.safetyNetRetryEnabled == true)
                    SafetyNetHelper.checkForDeviceIntegrity(dataManager, safetyNetResponse.apiKey ?: "", safetyNetResponse.nonce ?: "")
            }
        }
    }

}
