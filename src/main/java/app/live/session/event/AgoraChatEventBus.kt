/*
 * Relays AgoraChatEvent objects from publishers to subscribers through a PublishSubject, so each
 * observer receives only events published after it subscribes.
 */
package app.live.session.event

class AgoraChatEventBus {
    private val eventSubject: io.reactivex.subjects.PublishSubject<AgoraChatEvent> = io.reactivex.subjects.PublishSubject.create<AgoraChatEvent>()

    fun publish(socketEvent: AgoraChatEvent) {
        eventSubject.onNext(socketEvent)
    }

    fun observe(): io.reactivex.Observable<AgoraChatEvent> = eventSubject
}
