/*
 * A bus event carrying a status text that defaults to null.
 */
package app.live.session.event

class StatusTextEvent(var status: String? = null) : AgoraChatEvent()
