/*
 * A bus event carrying one nullable text string for its subscribers.
 */
package app.live.session.event

class TextValueEvent(var text: String?) : AgoraChatEvent()
