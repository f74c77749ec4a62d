/*
 * Passes attachment events from publishers to subscribers through a PublishSubject. observe
 * exposes the stream, and publish sends each event only to current subscribers.
 */
package app.ui.attachment.upload

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class AttachmentEventRelay {
    fun publish(socketEvent: AttachmentEvent) {
        events.onNext(socketEvent)
    }

    private val events: PublishSubject<AttachmentEvent> = PublishSubject.create<AttachmentEvent>()

    fun observe(): Observable<AttachmentEvent> {
        return events
    }
}
