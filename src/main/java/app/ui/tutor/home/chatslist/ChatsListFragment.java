/*
 * Shows the conversations ChatsListPresenter hands back, page by page, in an adapter that reads
 * the fragment's own conversations list. The search text and the checked filter are read fresh at
 * each fetch. A refresh fetch (on resume, typing or a filter change) restarts from the first page,
 * and reaching the list's end asks for the next one. The presenter is attached in bindViews and
 * detached in onDestroyView.
 */
package app.ui.tutor.home.chatslist;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import app.data.model.chatV2.Conversation;
import app.ui.base.BaseFragment;
import app.ui.common.chat.chatwindow.ChatWindowActivity;
import app.ui.common.chat.contacts.ChatContactsActivity;
import app.ui.common.chatV2.selectrecipient.SelectRecipientActivity;
import app.ui.tutor.composemessage.CreateMessageActivity;
import co.thanos.ykzsw.R;

/**
 * The home's chats tab: the user's conversations (search by name, filter by type, more as the list
 * reaches its end); a tap opens one. "New" starts a chat with a contact and, for a tutor, a group
 * or a broadcast; a tutor also messages batches.
 */
public class ChatsListFragment extends BaseFragment implements ChatsListView {

    public ChatsListPresenter<ChatsListView> presenter;

    /**
     * The one list that showConversations writes and the adapter reads, so every change to it must
     * be followed by a notify call.
     */
    final ArrayList<Conversation> conversations = new ArrayList<>();
    final ConversationsAdapter adapter = new ConversationsAdapter();
    EditText searchInput;
    RadioGroup filters;
    TextView emptyView;
    BottomSheetDialog newChatSheet;
    /**
     * The tag of the checked filter button; it stays 0 until a filter is checked, and the
     * presenter sends 0 as no filter.
     */
    private int filterId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chats_list, container, false);
    }

    @Override
    public void bindViews(View view) {
        // Injection must come first: presenter is null until then, and onAttach and isTutor below
        // read it.
        createActivityComponent().injectChatsListFragment(this);
        presenter.onAttach(this);
        searchInput = view.findViewById(R.id.et_search_chats);
        filters = view.findViewById(R.id.rg_chat_filters);
        emptyView = view.findViewById(R.id.tv_no_chats);
        RecyclerView list = view.findViewById(R.id.rv_chats);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Called on every scroll event at the end of the list; the presenter ignores these
                // non-refresh calls while loading or once a short page has shown there is nothing
                // more.
                if (!recyclerView.canScrollVertically(1)) fetch(false);
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke restarts from the first page; the presenter's generation count
                // drops late answers to older keystrokes.
                fetch(true);
            }
        });
        filters.setOnCheckedChangeListener((group, checkedId) -> {
            // Each filter button's tag must hold an integer as text, or parseInt throws.
            filterId = Integer.parseInt(group.findViewById(checkedId).getTag().toString());
            fetch(true);
        });
        view.findViewById(R.id.btn_new_chat).setOnClickListener(v -> showNewChatOptions());
        View messageBatches = view.findViewById(R.id.btn_message_batches);
        messageBatches.setVisibility(presenter.isTutor() ? View.VISIBLE : View.GONE);
        messageBatches.setOnClickListener(v -> startActivity(new Intent(requireContext(), CreateMessageActivity.class)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, so the list is read again when coming back
        // from a chat or new-chat screen.
        fetch(true);
    }

    @Override
    public void onDestroyView() {
        presenter.onDetach();
        super.onDestroyView();
    }

    private void fetch(boolean refresh) {
        presenter.fetchConversations(refresh, searchInput.getText().toString().trim(), filterId);
    }

    @Override
    public void showConversations(boolean clear, ArrayList<Conversation> page) {
        // clear is the presenter's refresh flag: a first page replaces the list and later pages
        // are appended; an empty first page shows the empty text.
        if (clear) conversations.clear();
        conversations.addAll(page);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showNewChatOptions() {
        View sheet = getLayoutInflater().inflate(R.layout.layout_bottomsheet_chats_new, null);
        // The three options share one layout; group and broadcast are hidden for non-tutors, and
        // broadcast differs from group only by its type extra.
        option(sheet, R.id.tv_option_1, R.string.chat_new_chat, true,
                new Intent(requireContext(), ChatContactsActivity.class));
        option(sheet, R.id.tv_option_2, R.string.chat_new_group, presenter.isTutor(),
                new Intent(requireContext(), SelectRecipientActivity.class));
        option(sheet, R.id.tv_option_3, R.string.chat_new_broadcast, presenter.isTutor(),
                new Intent(requireContext(), SelectRecipientActivity.class)
                        .putExtra(SelectRecipientActivity.PARAM_TYPE, SelectRecipientActivity.TYPE_BROADCAST));
        // Assigned before show, so by the time any option or cancel is tapped, the listeners,
        // which read this field at tap time, dismiss this very sheet.
        newChatSheet = new BottomSheetDialog(requireContext());
        sheet.findViewById(R.id.tv_cancel).setOnClickListener(v -> newChatSheet.dismiss());
        newChatSheet.setContentView(sheet);
        newChatSheet.show();
    }

    /**
     * Sets an option's text and visibility and makes a tap dismiss the current sheet before
     * starting the given intent.
     */
    private void option(View sheet, int id, int text, boolean shown, Intent intent) {
        TextView option = sheet.findViewById(id);
        option.setText(text);
        option.setVisibility(shown ? View.VISIBLE : View.GONE);
        option.setOnClickListener(v -> {
            newChatSheet.dismiss();
            startActivity(intent);
        });
    }

    void openConversation(Conversation conversation) {
        startActivity(new Intent(requireContext(), ChatWindowActivity.class)
                .putExtra(ChatWindowActivity.PARAM_CONVERSATION_ID, conversation.getConversationId()));
    }

    final class ConversationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row's
            // views are looked up by id at each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_chat_conversation, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Conversation conversation = conversations.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_conversation_name)).setText(conversation.getConversationName());
            ((TextView) holder.itemView.findViewById(R.id.tv_last_message)).setText(conversation.getLastMessage());
            // The listener is replaced at every bind, so a recycled row opens the conversation now
            // at its position.
            holder.itemView.setOnClickListener(v -> openConversation(conversation));
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }
    }
}
