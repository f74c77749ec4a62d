package app.data.model.chatV2.events;

public class TypingSocketEvent extends BaseSocketEvent {
}
