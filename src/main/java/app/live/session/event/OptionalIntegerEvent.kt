/*
 * A bus event carrying an Int value that defaults to null.
 */
package app.live.session.event

class OptionalIntegerEvent(var value: Int? = null) : AgoraChatEvent()
