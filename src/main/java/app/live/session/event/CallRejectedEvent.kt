/*
 * A bus event holding the caller ID string of a rejected call.
 */
package app.live.session.event

class CallRejectedEvent(var callerId: String) : AgoraChatEvent()
