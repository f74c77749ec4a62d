/*
 * A bus event with no data, published to signal a disconnect.
 */
package app.live.session.event

class DisconnectedEvent: AgoraChatEvent()
