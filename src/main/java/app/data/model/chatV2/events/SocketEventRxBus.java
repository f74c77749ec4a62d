/*
 * Fans socket events out to subscribers through one RxJava subject.
 */
package app.data.model.chatV2.events;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class SocketEventRxBus {

    /**
     * toSerialized lets send run from several threads at once. PublishSubject replays nothing, so
     * a subscriber gets only the events sent after it subscribes.
     */
    private final Subject<BaseSocketEvent> bus = PublishSubject.<BaseSocketEvent>create().toSerialized();

    public void send(BaseSocketEvent event) {
        bus.onNext(event);
    }

    public Observable<BaseSocketEvent> toObservable() {
        return bus;
    }
}
