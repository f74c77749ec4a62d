/*
 * Holds no fields, so each instance carries meaning only through its type.
 */
package app.chat.enums.cards

class CardsChangeEvent
