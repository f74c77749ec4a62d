/*
 * Declares no members, so instances differ only by type, never by content.
 */
package app.chat.enums.cards

class CardsUpdateEvent
