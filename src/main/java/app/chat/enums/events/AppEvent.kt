/*
 * Carries a single integer event type, fixed once the event is constructed.
 */
package app.chat.enums.events

class AppEvent(val eventType: Int)
