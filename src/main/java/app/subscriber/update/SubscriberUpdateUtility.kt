/*
 * Sends a subscriber activity update through DataManager and reports the HTTP result to optional
 * callbacks; it also adjusts locally stored values for a content id. updateSubscriber runs on the
 * IO dispatcher and builds the JSON body with createRequestParams. It then runs the call
 * synchronously and switches to the main dispatcher only to invoke callbacks. Around the request
 * it sets setSomethingEnabled to true and back to false, and it sets setWelcomeShown to true only
 * on HTTP 200. updateLocalSubscriber is independent: it reads the stored entity for a cid and
 * chooses one of four DataManager writes by updateType.
 */
package app.subscriber.update

import app.chat.enums.AppHelper
import app.chat.enums.DateUtils2
import app.data.DataManager
import app.ui.common.util.isNotInvalid
import app.data.model.jwplayer.SubscriberData
import app.data.model.jwplayer.SubscriberUpdateResponse
import app.data.network.retrofit.RetrofitException
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.IOException
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubscriberUpdateUtility @Inject constructor(
    private val dataManager: DataManager
) {

    companion object

    /**
     * Both callback objects are reached through safe calls, so passing a null
     * subscriberUpdateCallback to updateSubscriber skips all notification.
     */
    interface SubscriberUpdateCallback {

        val successCallback: SuccessCallback
        val errorCallback: ErrorCallback

        interface SuccessCallback {
            fun onSuccess(subscriberUpdateResponse: SubscriberUpdateResponse?)
        }

        interface ErrorCallback {
            fun onError(error: RetrofitException?)
            /**
             * Has an empty default body, so implementers override it only if they need the tag.
             * updateSubscriber calls it before onError, and only for a 401 whose exception reports
             * isAuthError.
             */
            fun onApiTag(apiTag: String) {}
        }
    }

    /**
     * Always adds the five identifying fields. Duration and lastSeek are added for any
     * activityType other than "count", compared ignoring case, so "COUNT" also leaves them out.
     */
    private fun createRequestParams(data: SubscriberData): JsonObject {
        return JsonObject().apply {
            addProperty("courseId", data.courseId)
            addProperty("contentId", data.contentId)
            addProperty("contentType", data.contentType)
            addProperty("activityType", data.activityType)
            addProperty("sourceType", data.sourceType)

            // Count events carry no playback position
            if (!data.activityType.equals("count", true)) {
                addProperty("duration", data.duration)
                addProperty("lastSeek", data.lastSeek)
            }
        }
    }

    /**
     * Does nothing when getEntityItem returns null for cid. With willSet true, the passed value is
     * subtracted from the stored one: for updateType 1 with sortOrder 300 and duration 120, it
     * passes 180, while willSet false passes 120 unchanged. createdAt defaults to the current UTC
     * time with milliseconds.
     */
    suspend fun updateLocalSubscriber(
        cid: String,
        lastSeekTemp: Long,
        duration: Int,
        totalDuration: Long,
        updateType: Int,
        createdAt: String = DateUtils2.getCurrentTimeInUtc("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
        willSet: Boolean = true
    ) {
        withContext(Dispatchers.IO) {
            dataManager
                .getEntityItem(cid)
                ?.let {
                    // Any updateType outside 1 to 3, including 0 or negative values, falls to
                    // getStoredIntPair with the Tristate NO value.
                    when (updateType) {
                        1 -> dataManager.getStoredInt2(
                            cid, createdAt, if (willSet) (it.sortOrder - duration) else duration
                        )

                        // With willSet true, the value is the entity's updatedAt minus
                        // lastSeekTemp; totalDuration is passed alongside it.
                        2 -> dataManager.getStoredLongPair(
                            cid, createdAt, if (willSet) (it.updatedAt - lastSeekTemp) else lastSeekTemp, totalDuration
                        )

                        // Type 3 ignores the entity's fields and passes only totalDuration.
                        3 -> dataManager.getStoredLong(cid, createdAt, totalDuration)
                        else -> dataManager.getStoredIntPair(cid, createdAt, AppHelper.Tristate.NO.value)
                    }
                }
        }
    }

    suspend fun updateSubscriber(data: SubscriberData, subscriberUpdateCallback: SubscriberUpdateCallback?) {
        withContext(Dispatchers.IO) {
            // A request is made only when courseId passes isNotInvalid. A null courseId makes the
            // comparison false, so the method returns with no calls and no callbacks.
            if (data.courseId?.isNotInvalid() == true) {
                if (data.activityType == AppHelper.StatsDisplayType.VIEW.value) {
                    // A VIEW update with zero or negative duration is dropped silently before any
                    // flag changes, so no callback fires.
                    if (data.duration <= 0) return@withContext
                    dataManager.setStoredFlag(Gson().toJson(data), false)
                }
                // Set before the request. The finally block resets it to false on every path once
                // the call is built, including IOException.
                dataManager.setSomethingEnabled(true)

                val call = dataManager.updateSubscriberActivity(dataManager.getStoredSecret(), createRequestParams(data))
                try {
                    // execute blocks the current thread, which is why the whole method runs on
                    // Dispatchers.IO.
                    val response = call.execute()
                    when {
                        response.code() == HttpURLConnection.HTTP_OK -> {
                            dataManager.setWelcomeShown(true)
                            dataManager.setSomethingEnabled(false)
                            withContext(Dispatchers.Main) {
                                subscriberUpdateCallback?.successCallback?.onSuccess(response.body())
                            }
                        }

                        response.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            dataManager.setWelcomeShown(false)
                            dataManager.setSomethingEnabled(false)
                            // Built from the raw request URL and the response. onApiTag is sent
                            // first when isAuthError holds, then onError receives the same
                            // exception.
                            RetrofitException
                                .httpError(response.raw().request().url().toString(), response, null)
                                .apply {
                                    if (isAuthError()) {
                                        withContext(Dispatchers.Main) {
                                            subscriberUpdateCallback?.errorCallback?.onApiTag("API_UPDATE_SUBSCRIBER")
                                        }
                                    }

                                    withContext(Dispatchers.Main) {
                                        subscriberUpdateCallback?.errorCallback?.onError(this@apply)
                                    }
                                }
                        }

                        else -> {
                            // Any status other than 200 and 401, including other 2xx codes such as
                            // 201, reports onError with null, so callers cannot see the code.
                            dataManager.setWelcomeShown(false)
                            dataManager.setSomethingEnabled(false)

                            withContext(Dispatchers.Main) {
                                subscriberUpdateCallback?.errorCallback?.onError(null)
                            }
                        }
                    }
                } catch (exception: IOException) {
                    // Only IOException is caught and reported as onError(null). Other exceptions
                    // propagate to the caller after finally runs.
                    exception.printStackTrace()
                    dataManager.setWelcomeShown(false)
                    withContext(Dispatchers.Main) {
                        subscriberUpdateCallback?.errorCallback?.onError(null)
                    }
                } finally {
                    dataManager.setSomethingEnabled(false)
                }
            }
        }
    }
}
