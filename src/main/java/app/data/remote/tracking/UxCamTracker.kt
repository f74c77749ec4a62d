/*
 * Injectable singleton that passes a named event and its property map straight to UXCam's
 * logEvent.
 */
package app.data.remote.tracking

import com.uxcam.UXCam
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class UxCamTracker @Inject constructor() {

    fun logEvent(event: String, properties: HashMap<String, Any>) {
        UXCam.logEvent(event, properties)
    }
}
