package app.main.feature.live.chat.peer

import app.live.chat.ChatSingleton
import app.live.session.event.ChatModelEvent
import app.room.model.ChatMessage
import com.google.gson.Gson

/**
 * Passes the chat messages that a peer sends to this client straight (not through the channel)
 * on to the live class's event bus, once each.
 */
object PeerMessageRouter {

    private val seenIds = HashSet<String>()

    @Synchronized
    fun handleMessage(peerId: String, text: String?) {
        val message = try {
            Gson().fromJson(text, ChatMessage::class.java)
        } catch (e: Exception) {
            null
        } ?: return
        if (message.memberId.isEmpty()) message.memberId = peerId
        val id = message.id
        if (!id.isNullOrEmpty() && !seenIds.add(id)) return
        ChatSingleton.getInstance().eventBus.publish(ChatModelEvent(message))
    }

    @Synchronized
    fun clear() {
        seenIds.clear()
    }
}
