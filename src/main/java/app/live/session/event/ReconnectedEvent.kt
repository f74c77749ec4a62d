/*
 * A bus event without data, published to signal a reconnection.
 */
package app.live.session.event

class ReconnectedEvent : AgoraChatEvent()
