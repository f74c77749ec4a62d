/*
 * Holds one card's payload as an untyped Any?, so a reader must cast it to the expected model.
 */
package app.data.model.homefeed.cards

class DynamicCardData(val data: Any?)
