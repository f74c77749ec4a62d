/*
 * Applies a socket delete event to the chat adapter.
 */
package app.chat.messageevents;

import app.data.model.chatV2.events.MessageSocketEvent;
import app.ui.common.chatV2.ChatWindowAdapterV2;

import java.util.List;

public class DeleteEventHandler {

    public static boolean handleDeleteEvent(MessageSocketEvent messageEvent, ChatWindowAdapterV2 chatAdapter) {
        if (messageEvent == null || messageEvent.getType() == null) {
            return false;
        }

        // Type matching ignores case, so "DELETE" and "Delete" both match. The method returns true
        // only when the adapter was asked to delete at least one id. A null event, null type,
        // other type, or null or empty id list returns false.
        String type = messageEvent.getType().toLowerCase();
        List<Integer> deletedMessageIds = messageEvent.getMessageIdList();

        if ("delete".equals(type) && deletedMessageIds != null && !deletedMessageIds.isEmpty()) {
            chatAdapter.deleteMessages(deletedMessageIds);
            return true;
        }
        return false;
    }
}
