/*
 * A bus event without data, signalling that the user logged out.
 */
package app.live.session.event

class LoggedOutEvent : AgoraChatEvent()
