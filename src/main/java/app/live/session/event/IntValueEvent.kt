/*
 * A bus event carrying a single non-null Int held in count.
 */
package app.live.session.event

class IntValueEvent(var count: Int) : AgoraChatEvent()
