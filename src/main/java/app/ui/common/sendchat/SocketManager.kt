/*
 * Keeps one socket.io connection for the app, opened with a token sent as a query parameter.
 * Incoming events are parsed with Gson into typed events and posted to the application's
 * SocketEventRxBus. connect registers every handler before calling socket.connect. The volatile
 * connected flag is set by the connect and disconnect handlers and cleared by disconnect(). That
 * flag decides whether connect builds a new socket and whether the emit methods send anything.
 * sendMessage emits without checking the flag and passes the server's acknowledgement to the
 * caller's MessageCallback.
 */
package app.ui.common.sendchat

import android.content.Context
import android.text.TextUtils
import android.util.Log

import app.ui.common.util.isYes
import app.base.core.util.logException

import app.CoachingApplication
import app.data.model.chatV2.MessageV2
import app.data.model.chatV2.events.BaseSocketEvent
import app.data.model.chatV2.events.ConversationSocketEvent
import app.data.model.chatV2.events.GlobalSocketEvent
import app.data.model.chatV2.events.MessageSocketEvent
import app.data.model.chatV2.events.OnlineOfflineSocketEvent
import app.data.model.chatV2.events.SocketEventRxBus
import app.data.model.chatV2.events.TypingSocketEvent

import com.google.gson.Gson

import io.socket.client.Ack
import io.socket.client.IO
import io.socket.client.Socket

import javax.inject.Inject
import javax.inject.Singleton

import org.json.JSONObject

@Singleton
class SocketManager @Inject constructor(applicationContext: Context) {
  /**
   * Set once in init. Every send uses ?., so with a null bus the events are parsed and then
   * dropped.
   */
  private val eventBus: SocketEventRxBus?
  private var socket: Socket? = null
  /**
   * Written from socket callbacks and read by callers of connect and the emit methods.
   */
  @Volatile
  private var connected = false
  private var listener: ConnectionListener? = null
  /**
   * A null or empty token returns without connecting. While connected is true the call does
   * nothing, so switching tokens needs disconnect() first. isSocketProxyEnabled is read through
   * isYes; when it is yes, only the websocket transport is allowed.
   */
  fun connect(token: String?, isSocketProxyEnabled: Int) {
    if (TextUtils.isEmpty(token)) {
      Log.d("SOCKET MANAGER", "Token is empty")
      return
    }
    if (!connected) {
      val options = IO.Options()
      options.query = "token=$token"
      options.forceNew = true
      // With the socket proxy enabled only the websocket transport is used
      if (isYes(isSocketProxyEnabled))
        options.transports = arrayOf("websocket")
      // Removing the old socket's listeners first stops its late events, including its disconnect,
      // from being handled next to the new socket's events.
      socket?.off()
      socket?.disconnect()
      socket = IO.socket(serverUrl, options)
      // The flag is set before onConnected runs, so a listener can emit at once.
      socket?.on("connect") {
        connected = true
        listener?.onConnected()
      }
      socket?.on("disconnect") { connected = false }
      // Only the first argument is used, through its toString JSON. Parse failures are logged and
      // the event is dropped.
      socket?.on("online") { args ->
        if (!(args.isNullOrEmpty()) && args.firstOrNull() != null) {
          try {
            Log.d("SOCKET MANAGER", "Online Event: ${args[0]}")
            val onlineOfflineSocketEvent = Gson()
              .fromJson(args[0].toString(), OnlineOfflineSocketEvent::class.java) as OnlineOfflineSocketEvent
            eventBus?.send(onlineOfflineSocketEvent)
          } catch (ex: Exception) {
            ex.logException()
          }
        }
      }
      socket?.on("message") { args -> onMessageEvent(args) }
      socket?.on("typing") { args -> onTypingEvent(args) }
      socket?.on("conversation") { args -> onConversationEvent(args) }
      socket?.on("global") { args -> onGlobalEvent(args) }
      socket?.on("connect_error") { args ->
        onConnectError(args)
      }
      socket?.connect()
    }
  }

  /**
   * The typing and conversation handlers follow the same steps. Null or empty args are ignored,
   * the first argument is parsed by its class, the result is posted, and any exception is logged.
   */
  private fun onMessageEvent(args: Array<out Any?>?) {
    if (args.isNullOrEmpty()) return
    args.firstOrNull()?.let {
      try {
        Log.d("SOCKET MANAGER", "Message: $it")
        val messageSocketEvent =
          Gson()
            .fromJson(it.toString(), MessageSocketEvent::class.java) as MessageSocketEvent
        eventBus?.send(messageSocketEvent)
      } catch (ex: Exception) {
        ex.logException()
      }
    }
  }

  private fun onTypingEvent(args: Array<out Any?>?) {
    if (args.isNullOrEmpty()) return
    args.firstOrNull()?.let {
      try {
        Log.d("SOCKET MANAGER", "Typing: $it")
        val typingSocketEvent =
          Gson()
            .fromJson(it.toString(), TypingSocketEvent::class.java) as TypingSocketEvent
        eventBus?.send(typingSocketEvent)
      } catch (ex: Exception) {
        ex.logException()
      }
    }
  }

  private fun onConversationEvent(args: Array<out Any?>?) {
    if (args.isNullOrEmpty()) return
    args.firstOrNull()?.let {
      try {
        Log.d("SOCKET MANAGER", "Conversation: $it")
        val conversationSocketEvent =
          Gson()
            .fromJson(it.toString(), ConversationSocketEvent::class.java) as ConversationSocketEvent
        eventBus?.send(conversationSocketEvent)
      } catch (ex: Exception) {
        ex.logException()
      }
    }
  }

  /**
   * There is no explicit empty check, but firstOrNull on an empty array gives null, so the result
   * is the same. The event is parsed as GlobalSocketEvent and posted as a BaseSocketEvent.
   */
  private fun onGlobalEvent(args: Array<out Any?>?) {
    args?.firstOrNull()?.let {
      try {
        Log.v("SOCKET MANAGER", "Global: $it")
        eventBus?.send(
          Gson()
            .fromJson(it.toString(), GlobalSocketEvent::class.java) as BaseSocketEvent
        )
      } catch (ex: Exception) {
        ex.logException()
      }
    }
  }

  /**
   * Prints the first argument to standard output. Nothing is posted and connected is left
   * unchanged.
   */
  private fun onConnectError(args: Array<out Any?>?) {
    if (args.isNullOrEmpty()) return
    args.firstOrNull()?.let {
      try {
        println("$it")
      } catch (ex: Exception) {
        ex.logException()
      }
    }
  }

  /**
   * Clears the flag at once instead of waiting for the disconnect event. Emits stop immediately,
   * and the next connect builds a new socket. The old socket keeps its handlers until that connect
   * calls off().
   */
  fun disconnect() {
    if (socket != null) {
      connected = false
      socket?.disconnect()
    }
  }

  /**
   * The payload is always built but sent only while connected. Otherwise it is dropped, with no
   * queue.
   */
  fun emitGlobalEvent(globalSocketEvent: GlobalSocketEvent) {
    val `object` = JSONObject()
    `object`.put("type", globalSocketEvent.type)
    `object`.put("context", globalSocketEvent.context)
    if (connected) {
      Log.d("SOCKET MANAGER", "Emitting $globalSocketEvent event")
      socket?.emit("global", `object`)
    }
  }

  /**
   * Uses the same "message" event name as sendMessage but sends only type, conversationId and
   * messageId.
   */
  fun emitMessageEvent(conversationId: Int, messageId: Int, type: String) {
    val `object` = JSONObject()
    `object`.put("type", type)
    `object`.put("conversationId", conversationId)
    `object`.put("messageId", messageId)
    if (connected) {
      Log.d("SOCKET MANAGER", "Emitting $type event")
      socket?.emit("message", `object`)
    }
  }

  fun emitTypingEvent(conversationId: Int, userName: String) {
    val `object` = JSONObject()
    `object`.put("conversationId", conversationId)
    `object`.put("userName", userName)
    if (connected) {
      Log.d("SOCKET MANAGER", "Emitting typing event")
      socket?.emit("typing", `object`)
    }
  }

  /**
   * Works even when connected is false. With no socket at all, nothing is sent and the callback
   * never runs. For messageType 2, attachmentType has every dot removed: ".pdf" becomes "pdf" and
   * "tar.gz" becomes "targz".
   */
  fun sendMessage(message: MessageV2, acknowledgement: MessageCallback) {
    val jSONObject = JSONObject()
    jSONObject.put("type", "add")
    jSONObject.put("conversationId", message.conversationId)
    jSONObject.put("mik", message.messageIdentifierKey)
    val jSONObject2 = JSONObject()
    jSONObject2.put("type", message.messageType)
    // The message text is added only when it is non-empty.
    if (!TextUtils.isEmpty(message.messageText)) {
      jSONObject2.put("message", message.messageText)
    }
    if (message.messageType == 2) {
      jSONObject2.put("attachmentUrl", message.messageAttachmentUrl)
      jSONObject2.put("attachmentType", message.messageAttachmentType?.replace(".", ""))
    }
    jSONObject.put("messageDetails", jSONObject2)
    socket?.emit("message", jSONObject, Ack { args ->
      if (!(args.isNullOrEmpty()) && args.firstOrNull() != null) {
        try {
          Log.d("SOCKET MANAGER", "Message: ${args?.get(0)}")
          val messageSocketEvent =
            Gson()
              .fromJson(args?.get(0).toString(), MessageSocketEvent::class.java) as MessageSocketEvent
          acknowledgement.onMessage(messageSocketEvent)
        } catch (ex: Exception) {
          ex.logException()
        }
      }
    })
  }

  interface ConnectionListener {
    fun onConnected()
  }

  companion object {
    @JvmField
    var serverUrl = "https://chatsocket.classplusapp.com"
  }

  /**
   * The context must be the CoachingApplication instance, or the cast throws on construction.
   */
  init {
    // Runs once at construction, so the singleton keeps this bus for its whole life.
    eventBus = (applicationContext as CoachingApplication).getSocketEventRxBus()
  }
}
