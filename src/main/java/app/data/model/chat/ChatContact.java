package app.data.model.chat;

public class ChatContact {
}
