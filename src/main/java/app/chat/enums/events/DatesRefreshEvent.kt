/*
 * Empty class; any two instances are interchangeable since neither holds data.
 */
package app.chat.enums.events

class DatesRefreshEvent
