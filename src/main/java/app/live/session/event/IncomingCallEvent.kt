/*
 * A bus event holding the caller ID string of an incoming call.
 */
package app.live.session.event

class IncomingCallEvent(var callerId: String) : AgoraChatEvent()
