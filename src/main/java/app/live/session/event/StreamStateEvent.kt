package app.live.session.event

import app.ui.live.model.ChatUser

/**
 * Pairs a chat user with an on or off flag, which defaults to false.
 */
class StreamStateEvent : AgoraChatEvent() {
    var streamState: ChatUser? = null
    var enabled: Boolean = false
}
