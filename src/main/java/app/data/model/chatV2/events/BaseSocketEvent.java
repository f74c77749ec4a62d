/*
 * Abstract parent type for every event sent through SocketEventRxBus.
 */
package app.data.model.chatV2.events;

public abstract class BaseSocketEvent {
}
