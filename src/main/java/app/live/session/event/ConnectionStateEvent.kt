/*
 * A bus event carrying a connection state as a plain string.
 */
package app.live.session.event

class ConnectionStateEvent(var state: String) : AgoraChatEvent()
