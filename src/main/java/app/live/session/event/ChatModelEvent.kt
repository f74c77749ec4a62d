package app.live.session.event

import app.room.model.ChatMessage

// Event with ChatModel
class ChatModelEvent(var chatModel: ChatMessage) : AgoraChatEvent()
