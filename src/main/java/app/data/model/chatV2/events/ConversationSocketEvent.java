/*
 * Carries no fields, so subscribers can tell it apart only by its type.
 */
package app.data.model.chatV2.events;

public class ConversationSocketEvent extends BaseSocketEvent {
}
