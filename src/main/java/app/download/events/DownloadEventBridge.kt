/*
 * Stores a download's state through DataManager and then announces it on the socket event bus.
 * updateDownload writes first, reads the entity back by the same id and sends its name with the
 * state; sendUpdateEvent posts only a flag. When eventBus is null, no event is sent but the store
 * still happens.
 */
package app.download.events

import android.content.Context
import app.data.DataManager
import app.CoachingApplication
import app.data.model.chatV2.events.DownloadSocketEvent
import app.data.model.chatV2.events.DownloadUpdateSocketEvent
import app.data.model.chatV2.events.SocketEventRxBus
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DownloadEventBridge @Inject constructor(
        applicationContext: Context,
        private var manager: DataManager
){
    private var eventBus: SocketEventRxBus? = null

    init {
        // Throws ClassCastException if the injected context is not a CoachingApplication;
        // eventBus stays null only if getSocketEventRxBus returns null.
        eventBus = (applicationContext as CoachingApplication).getSocketEventRxBus()
    }

    fun getDownload(uri : String ) = manager.getEntityItem(uri)

    fun updateDownload(id: String, state: Int, timeStamp:String, position:Long) :Int?{
        val numDownloads = manager.getStoredInt(id, state, timeStamp, position)
        // The lookup runs after the write, and a null entity sends a null name in the event.
        val batchData = getDownload(id)
        eventBus?.send(DownloadSocketEvent(state, batchData?.name))
        return numDownloads
    }

    fun sendUpdateEvent(isUpdateRequired: Boolean) {
        eventBus?.send(DownloadUpdateSocketEvent(isUpdateRequired))
    }
}
