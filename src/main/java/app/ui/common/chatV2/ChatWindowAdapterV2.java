/*
 * Keeps the ordered message list of a chat screen and keeps the RecyclerView in step with each
 * change. Callers feed it full reloads or older pages through addMessages and append unsent
 * messages with addPending. Messages are dropped by object with removeMessage or by id with
 * deleteMessages. getOldestMessageId gives the cursor for the next older page. Bound rows pass
 * clicks and long clicks to two optional callbacks set by the screen.
 */
package app.ui.common.chatV2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

import app.data.model.chatV2.MessageV2;
import co.thanos.ykzsw.R;

/**
 * The messages of one conversation, oldest first: a reload replaces them, an older page goes on
 * top, a pending message waits at the bottom until it is sent.
 */
public class ChatWindowAdapterV2 extends RecyclerView.Adapter<ChatWindowAdapterV2.MessageHolder> {

    /**
     * Index 0 is the oldest message, and a list index is also the adapter position.
     */
    private final ArrayList<MessageV2> messages = new ArrayList<>();
    /**
     * Replaced on every addMessages call and applied to all rows, old and new alike.
     */
    private boolean showUserNames;
    private Consumer<MessageV2> onMessageLongClick;
    private Consumer<MessageV2> onMessageClick;

    public void setOnMessageClick(Consumer<MessageV2> onMessageClick) {
        this.onMessageClick = onMessageClick;
    }

    public void setOnMessageLongClick(Consumer<MessageV2> onMessageLongClick) {
        this.onMessageLongClick = onMessageLongClick;
    }

    /**
     * With clear false the page is put in front. For example, with ids [5,6] shown, a page [3,4]
     * gives [3,4,5,6], and getOldestMessageId then returns 3. A full refresh is sent instead of a
     * range insert, so every row rebinds and also picks up a changed showUserNames.
     */
    public void addMessages(boolean clear, List<MessageV2> page, boolean userNames) {
        showUserNames = userNames;
        if (clear) {
            messages.clear();
            messages.addAll(page);
        } else {
            messages.addAll(0, page);
        }
        notifyDataSetChanged();
    }

    public void addPending(MessageV2 message) {
        // Only the new last row is announced, so the existing rows are not rebound.
        messages.add(message);
        notifyItemInserted(messages.size() - 1);
    }

    public void removeMessage(MessageV2 message) {
        // The match goes through MessageV2's equals. A message that is not in the list is ignored
        // and sends no notification.
        int position = messages.indexOf(message);
        if (position >= 0) {
            messages.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void deleteMessages(List<Integer> messageIds) {
        // Removing through the iterator allows deletion while walking the list without a
        // ConcurrentModificationException.
        Iterator<MessageV2> it = messages.iterator();
        while (it.hasNext()) {
            if (messageIds.contains(it.next().getMessageId())) it.remove();
        }
        // A full refresh is sent even when no id matched, for example when the id list is empty.
        notifyDataSetChanged();
    }

    public void clear() {
        messages.clear();
        notifyDataSetChanged();
    }

    public MessageV2 getMessage(int position) {
        return messages.get(position);
    }

    /** The id of the oldest message shown, the cursor for the page before it; -1 when none. */
    public int getOldestMessageId() {
        return messages.isEmpty() ? -1 : messages.get(0).getMessageId();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        MessageV2 message = messages.get(position);
        // When the text is null, the attachment URL is shown in its place.
        holder.text.setText(message.getMessageText() != null ? message.getMessageText()
                : message.getMessageAttachmentUrl());
        holder.name.setText(message.getUserName());
        // A name appears only when names are enabled and the sender name is not null. Otherwise
        // GONE frees its space.
        holder.name.setVisibility(showUserNames && message.getUserName() != null ? View.VISIBLE : View.GONE);
        // The callback fields are read at click time, so a setter called after binding still takes
        // effect.
        holder.itemView.setOnClickListener(v -> {
            if (onMessageClick != null) onMessageClick.accept(message);
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Messages with id 0 and a missing callback return false, which leaves the long click
            // unconsumed for other handlers.
            if (onMessageLongClick == null || message.getMessageId() == 0) return false;
            onMessageLongClick.accept(message);
            return true;
        });
    }

    /**
     * Caches the two text views so binding does not search the row's views each time.
     */
    static final class MessageHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView text;

        MessageHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_sender_name);
            text = itemView.findViewById(R.id.tv_message_text);
        }
    }
}
