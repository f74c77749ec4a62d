/*
 * Bus event with no fields, told apart from other events only by its type.
 */
package app.data.model.chatV2.events;

public class OnlineOfflineSocketEvent extends BaseSocketEvent {
}
