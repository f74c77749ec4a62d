/*
 * Lists the phone's contacts with a checkbox each and collects the ticked ones. bindViews builds
 * the adapter around the fragment's own selected list, so ticks land there directly. It then loads
 * the contacts at once if READ_CONTACTS is granted, or asks for it and loads from the permission
 * result. The host reads the selection through getSelectedContacts, which returns a copy.
 */
package app.ui.common.selectcontacts;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.data.model.contact.ContactModel;
import app.ui.base.BaseFragment;
import app.ui.base.MvpPresenter;
import app.ui.base.MvpView;
import app.ui.tutor.batchdetails.students.addstudent.addmanually.AddContactManuallyActivity;
import co.thanos.ykzsw.R;

/**
 * The phone's contacts with a tick each, for the screen that holds it to read the ticked ones; in
 * single mode ticking one clears the others.
 */
public class SelectContactsFragment extends BaseFragment {

    public static final String PARAM_SINGLE = "PARAM_SINGLE";
    static final int REQUEST_CONTACTS = 4202;

    public MvpPresenter<MvpView> presenter;

    /**
     * Passed by reference to the adapter, which adds and removes contacts in it; the adapter keeps
     * no selection of its own.
     */
    final ArrayList<ContactModel> selected = new ArrayList<>();
    ContactsAdapter adapter;

    /**
     * The flag goes into the arguments because bindViews reads it with requireArguments, which
     * throws when no arguments were set, so a fragment made with the plain constructor fails
     * there.
     */
    public static SelectContactsFragment newInstance(boolean single) {
        SelectContactsFragment fragment = new SelectContactsFragment();
        Bundle args = new Bundle();
        args.putBoolean(PARAM_SINGLE, single);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_contacts, container, false);
    }

    @Override
    public void bindViews(View view) {
        createActivityComponent().injectSelectContactsFragment(this);
        presenter.onAttach(this);
        RecyclerView list = view.findViewById(R.id.rv_contacts);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new ContactsAdapter(selected, requireArguments().getBoolean(PARAM_SINGLE));
        list.setAdapter(adapter);
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty grantResults when the request is interrupted, leaves the list
        // empty; nothing asks again until the view is bound anew.
        if (requestCode == REQUEST_CONTACTS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
    }

    @Override
    public void onDestroyView() {
        presenter.onDetach();
        super.onDestroyView();
    }

    /**
     * A copy, so the caller cannot change the selection, and later ticks do not alter a list
     * already handed out.
     */
    public ArrayList<ContactModel> getSelectedContacts() {
        return new ArrayList<>(selected);
    }

    void loadContacts() {
        adapter.load(requireContext());
    }

    /** The contacts with a tick each; the ticked ones are kept in the given list. */
    public static final class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final ArrayList<ContactModel> contacts = new ArrayList<>();
        private final ArrayList<ContactModel> selected;
        private final boolean single;

        public ContactsAdapter(ArrayList<ContactModel> selected, boolean single) {
            this.selected = selected;
            this.single = single;
        }

        /** Reads the phone's contacts, by name. */
        public void load(Context context) {
            // Cleared first so calling load again replaces the rows instead of appending a second
            // copy.
            contacts.clear();
            // Queries phone-number rows, so a contact with two numbers gives two entries, sorted
            // by display name ascending; column 0 is the name and 1 the number, as in the
            // projection. Try-with-resources closes the cursor, and a null cursor skips the loop
            // and leaves the list empty.
            try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC")) {
                while (cursor != null && cursor.moveToNext()) {
                    contacts.add(AddContactManuallyActivity.contact(cursor.getString(0), cursor.getString(1)));
                }
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delete_user, parent, false);
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract; views are
            // looked up by id at bind time instead.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ContactModel contact = contacts.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_user_name)).setText(holder.itemView.getContext()
                    .getString(R.string.name_and_mobile, contact.getName(), contact.getMobile()));
            CheckBox box = holder.itemView.findViewById(R.id.cb_user);
            // Removed before setChecked because a recycled row still carries the listener of the
            // contact it showed before, which would otherwise fire and add or remove that contact.
            box.setOnCheckedChangeListener(null);
            box.setChecked(selected.contains(contact));
            box.setOnCheckedChangeListener((b, checked) -> {
                if (checked) {
                    // Single mode keeps at most one entry: with A ticked, ticking B clears the
                    // list to [B], and the refresh below unticks A's box.
                    if (single) selected.clear();
                    selected.add(contact);
                } else {
                    selected.remove(contact);
                }
                // Posted so the full rebind, which resets every box from selected, runs after this
                // listener returns rather than inside the check change.
                b.post(this::notifyDataSetChanged);
            });
        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }
    }
}
