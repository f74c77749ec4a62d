/*
 * Shows the user's chat contacts in a list and opens the chat window for the one tapped. The
 * activity attaches itself to the injected presenter, wires the list to an inner adapter and asks
 * for contacts. The contacts arrive through the showContacts view callback, which swaps the
 * adapter's list and toggles an empty-state label. A tapped row calls back into openChat on the
 * outer activity. The presenter is detached when the screen is destroyed.
 */
package app.ui.common.chat.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.chat.contacts.di.ChatContactsPresenterContract;
import app.chat.contacts.di.ChatContactsView;
import app.data.model.chat.ChatContact;
import app.data.model.chat.DbParticipant;
import app.ui.base.BaseActivity;
import co.thanos.ykzsw.R;

/**
 * The people the user can chat with; a tap opens the conversation with that person.
 */
public class ChatContactsActivity extends BaseActivity implements ChatContactsView {

    /**
     * The chat window is started by this class-name string, not by a class reference, so a renamed
     * or moved target still compiles but fails when the intent is launched.
     */
    static final String CHAT_WINDOW_ACTIVITY = "app.ui.common.chat.chatwindow.ChatWindowActivity";
    /**
     * Extra key that carries the participant; the receiving screen has to read the same key.
     */
    static final String PARAM_PARTICIPANT = "Participant_Parcel";

    /**
     * Filled in by the injection call in onCreate and null before it.
     */
    public ChatContactsPresenterContract<ChatContactsView> presenter;

    final ContactsAdapter adapter = new ContactsAdapter();
    TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_contacts);
        // Injection has to come before onAttach, because the presenter field is null until the
        // component sets it.
        createActivityComponent().injectChatContactsActivity(this);
        presenter.onAttach(this);
        // Looked up before loadContacts, so a result that arrives at once finds the label already
        // set.
        emptyView = findViewById(R.id.tv_no_contacts);
        RecyclerView list = findViewById(R.id.rv_contacts);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        presenter.loadContacts();
    }

    @Override
    protected void onDestroy() {
        // Detaching first keeps later presenter results from reaching a view that is being torn
        // down.
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void showContacts(ArrayList<ChatContact> contacts) {
        // A null list becomes an empty one, so getItemCount and isEmpty never hit null. A non-null
        // list is stored as given, not copied.
        adapter.contacts = contacts == null ? new ArrayList<>() : contacts;
        adapter.notifyDataSetChanged();
        // The label shows only when no contacts remain, for example after a null or empty result.
        emptyView.setVisibility(adapter.contacts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a new participant from the contact's id, name and image URL and sends it to the chat
     * window under PARAM_PARTICIPANT.
     */
    void openChat(ChatContact contact) {
        DbParticipant participant = new DbParticipant();
        participant.setUserId(contact.getUserId());
        participant.setName(contact.getName());
        participant.setImageUrl(contact.getImageUrl());
        startActivity(new Intent().setClassName(this, CHAT_WINDOW_ACTIVITY).putExtra(PARAM_PARTICIPANT, participant));
    }

    /**
     * This is an inner class rather than a static one, so its rows can call openChat on the
     * enclosing activity.
     */
    final class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<ChatContact> contacts = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_contact, parent, false);
            // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ChatContact contact = contacts.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_contact_name)).setText(contact.getName());
            // The listener is set again on every bind, so a recycled row opens the contact it now
            // shows and not the previous one.
            holder.itemView.setOnClickListener(v -> openChat(contact));
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }
    }
}
