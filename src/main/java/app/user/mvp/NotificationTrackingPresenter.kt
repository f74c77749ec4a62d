/*
 * Answers role checks by comparing the stored role value with each role constant, and reports
 * notification clicks as tracking events. A click's eventMetadata is enriched with user and
 * organisation fields and sent as the payload of a "clicked" event in the "notifications" index.
 * The event is sent even when parsing fails.
 */
package app.user.mvp

import app.chat.enums.AppHelper
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.ui.base.BasePresenter
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import org.json.JSONObject

class NotificationTrackingPresenter<V> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), UserRoleMvpPresenter<V> {

    override fun isParent(): Boolean {
        return dataManager.storedVersionCode == AppHelper.UserRole.PARENT.value
    }

    override fun isTutor(): Boolean {
        return dataManager.storedVersionCode == AppHelper.UserRole.TUTOR.value
    }

    override fun isStudent(): Boolean {
        return dataManager.storedVersionCode == AppHelper.UserRole.STUDENT.value
    }

    override fun trackNotificationClick(jsonString: String) {
        val queryVariables = JsonObject()

        // A failure anywhere in this block is logged and not rethrown. If jsonString itself is not
        // valid JSON, the event goes out with no properties at all.
        try {
            // Safely extract eventMetadata or use empty object
            val eventMetadataString = JSONObject(jsonString).optString("eventMetadata")
            val eventMetaData = if (eventMetadataString.isNotEmpty()) {
                JSONObject(eventMetadataString)
            } else {
                JSONObject()
            }

            // Safely extract source with fallback
            val source = eventMetaData.optString("source", "unknown")
            
            eventMetaData.put("userId", user.id)
            // Organisation details are looked up once per field. A null result is put as null,
            // which JSONObject.put treats as removing the key.
            eventMetaData.put("orgId", getOrganizationDetails()?.orgId)
            eventMetaData.put("orgCode", getOrganizationDetails()?.orgCode)
            eventMetaData.put("userType", user.type)

            queryVariables.addProperty("index", "notifications")
            queryVariables.addProperty("type", "clicked")
            queryVariables.addProperty("source", source)
            // The org.json object is serialised and reparsed into Gson so it can be attached as a
            // nested payload.
            queryVariables.add("payload", JsonParser().parse(eventMetaData.toString()))
        } catch (e: Exception) {
            e.printStackTrace()
            timber.log.Timber.e(e)
        }

        compositeDisposable.add(
            dataManager.trackEvent(queryVariables)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { response -> timber.log.Timber.d("Tracking Response: %s", response) },
                    { error -> timber.log.Timber.e(error, "Tracking Error: ") })
        )
    }

}
