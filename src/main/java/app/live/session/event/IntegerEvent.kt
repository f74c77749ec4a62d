/*
 * A bus event carrying an optional Int that stays null unless one is given.
 */
package app.live.session.event

class IntegerEvent(var value: Int? = null) : AgoraChatEvent()
