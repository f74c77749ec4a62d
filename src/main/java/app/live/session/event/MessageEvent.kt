/*
 * A bus event carrying one nullable message string for its subscribers.
 */
package app.live.session.event

class MessageEvent(var message: String?) : AgoraChatEvent()
