/*
 * Wraps one RTM client and fans its callbacks out. The client is created with a private dispatcher
 * as its only listener, and that dispatcher forwards each event to the listeners registered on the
 * wrapper at that moment. Screens register and unregister here without ever touching the client.
 */
package app.main.feature.live.chat.client

import android.content.Context
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmClientListener
import io.agora.rtm.RtmFileMessage
import io.agora.rtm.RtmImageMessage
import io.agora.rtm.RtmMediaOperationProgress
import io.agora.rtm.RtmMessage
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the RTM client of a live class and passes its events on to every listener registered
 * with it, so that screens can come and go while the client stays logged in.
 */
class AgoraClientWrapper(private val context: Context) {

    /**
     * This is null until initialize succeeds, and it becomes null again if a later initialize
     * throws.
     */
    var rtmClient: RtmClient? = null
        private set

    /**
     * A copy-on-write list lets a listener register or unregister from inside a callback. Each
     * forEach walks a snapshot, so the change takes effect from the next event.
     */
    private val listeners = CopyOnWriteArrayList<RtmClientListener>()

    fun initialize(appId: String) {
        rtmClient = try {
            RtmClient.createInstance(context, appId, Dispatcher())
        } catch (e: Exception) {
            null
        }
    }

    fun registerListener(listener: RtmClientListener) {
        // Adding the same listener twice is ignored, so it receives each event only once.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun unregisterListener(listener: RtmClientListener) {
        listeners.remove(listener)
    }

    /**
     * This is an inner class, so each callback reads the wrapper's current listener list. While no
     * listener is registered, events are dropped.
     */
    private inner class Dispatcher : RtmClientListener {
        override fun onConnectionStateChanged(state: Int, reason: Int) =
            listeners.forEach { it.onConnectionStateChanged(state, reason) }

        override fun onMessageReceived(message: RtmMessage, peerId: String) =
            listeners.forEach { it.onMessageReceived(message, peerId) }

        override fun onImageMessageReceivedFromPeer(message: RtmImageMessage?, peerId: String?) =
            listeners.forEach { it.onImageMessageReceivedFromPeer(message, peerId) }

        override fun onFileMessageReceivedFromPeer(message: RtmFileMessage?, peerId: String?) =
            listeners.forEach { it.onFileMessageReceivedFromPeer(message, peerId) }

        override fun onMediaUploadingProgress(progress: RtmMediaOperationProgress?, requestId: Long) =
            listeners.forEach { it.onMediaUploadingProgress(progress, requestId) }

        override fun onMediaDownloadingProgress(progress: RtmMediaOperationProgress?, requestId: Long) =
            listeners.forEach { it.onMediaDownloadingProgress(progress, requestId) }

        override fun onTokenExpired() = listeners.forEach { it.onTokenExpired() }

        override fun onPeersOnlineStatusChanged(status: MutableMap<String?, Int?>?) =
            listeners.forEach { it.onPeersOnlineStatusChanged(status) }
    }
}
