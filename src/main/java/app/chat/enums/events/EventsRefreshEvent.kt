/*
 * Contains nothing beyond its type, which is the only thing it conveys.
 */
package app.chat.enums.events

class EventsRefreshEvent
