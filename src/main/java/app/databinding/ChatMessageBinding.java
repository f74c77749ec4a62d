/*
 * Looks up a chat message's views by id once in the constructor and sets the name, text and time
 * straight on the text views. Nothing is deferred: each setter writes immediately. As a result,
 * executeBindings and invalidateAll do nothing, and hasPendingBindings always reports none.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.thanos.ykzsw.R;

/**
 * Binding of layout_chat_message: a message bubble with the sender's name, the text and the time,
 * and an info icon beside it.
 */
public class ChatMessageBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout messageBubble;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final ImageView ivInfo;

    public ChatMessageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observed fields, since no observable data is bound.
        super(bindingComponent, root, 0);
        this.messageBubble = root.findViewById(R.id.messageBubble);
        this.tvName = root.findViewById(R.id.tvName);
        this.tvMessage = root.findViewById(R.id.tvMessage);
        this.tvTime = root.findViewById(R.id.tvTime);
        this.ivInfo = root.findViewById(R.id.ivInfo);
        // Tags the root so the data binding library can later find this binding from the root
        // view.
        setRootTag(root);
    }

    public void setName(@Nullable String name) {
        // Writes at once on the calling thread, with no rebind; a null name shows empty text.
        tvName.setText(name);
    }

    public void setMessage(@Nullable String message) {
        tvMessage.setText(message);
    }

    public void setTime(@Nullable String time) {
        tvTime.setText(time);
    }

    @Override
    public void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }
}
