/*
 * Receives the server's acknowledgement to SocketManager.sendMessage, as a MessageSocketEvent.
 */
package app.ui.common.sendchat

import app.data.model.chatV2.events.MessageSocketEvent

interface MessageCallback {
  fun onMessage(messageSocketEvent: MessageSocketEvent)
}
