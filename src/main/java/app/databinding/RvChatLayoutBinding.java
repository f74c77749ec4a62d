/*
 * Binds a chat row by wrapping each of its three included message sections in its own
 * ChatMessageBinding and registering those as nested bindings of the row; the row itself has no
 * expressions of its own to run.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.thanos.ykzsw.R;

/**
 * Binding of rv_chat_layout: a chat row with its three sections (a user's message, an own timed
 * message, a status message), each an included layout_chat_message.
 */
public class RvChatLayoutBinding extends ViewDataBinding {

    @NonNull
    public final ChatMessageBinding layoutUserMessage;

    @NonNull
    public final ChatMessageBinding layoutTimedMessage;

    @NonNull
    public final ChatMessageBinding layoutStatusMessage;

    public RvChatLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each section is looked up by its include id in the row's root, so all three ids must be
        // present in rv_chat_layout for the nested bindings to receive their views.
        this.layoutUserMessage = new ChatMessageBinding(bindingComponent, root.findViewById(R.id.layoutUserMessage));
        this.layoutTimedMessage = new ChatMessageBinding(bindingComponent, root.findViewById(R.id.layoutTimedMessage));
        this.layoutStatusMessage = new ChatMessageBinding(bindingComponent, root.findViewById(R.id.layoutStatusMessage));
        // Marks each section as owned by this row's binding, so the library handles the three as
        // nested bindings of it rather than as independent roots.
        setContainedBinding(layoutUserMessage);
        setContainedBinding(layoutTimedMessage);
        setContainedBinding(layoutStatusMessage);
        // Done after the sections are built, so the root view maps back to this outer binding.
        setRootTag(root);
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
