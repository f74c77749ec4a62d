/*
 * Has no state; code can tell it apart only by its class.
 */
package app.chat.enums.cards

class CardsRefreshEvent
