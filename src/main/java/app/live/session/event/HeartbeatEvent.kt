/*
 * A bus event with no payload, published as a heartbeat signal.
 */
package app.live.session.event

class HeartbeatEvent: AgoraChatEvent()
