package app.live.session.event

/**
 * Posts live session events to observers through one subject; no filtering by type happens here.
 */
class AgoraChatEventBus {
    private val eventSubject: j.d.i0.a<AgoraChatEvent> = j.d.i0.a.d<AgoraChatEvent>()

    fun publish(socketEvent: AgoraChatEvent) {
        eventSubject.onNext(socketEvent)
    }

    fun observe(): j.d.l_2<AgoraChatEvent> = eventSubject
}
