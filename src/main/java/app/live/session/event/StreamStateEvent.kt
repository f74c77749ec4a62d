/*
 * A bus event pairing a ChatUser2 with an enabled flag, set after construction; they default to
 * null and false.
 */
package app.live.session.event

import app.room.model.ChatUser2

class StreamStateEvent : AgoraChatEvent() {
    var streamState: ChatUser2? = null
    var enabled: Boolean = false
}
