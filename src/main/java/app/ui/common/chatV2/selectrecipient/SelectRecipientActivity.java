/*
 * Picks chat recipients from a paged, searchable user list and hands the picks on to one of three
 * places. onCreate wires the list, the done button, the search box and the select-all box, then
 * asks the presenter for filter options only. showFilteredUsers builds one check box per batch and
 * course and triggers the first page through fetch. Every later reload also goes through fetch, so
 * search edits, filter ticks and scrolling to the end all share the same query state. The
 * presenter answers through showUsers and onGroupCreated, and the adapter reports selection
 * changes through the listener methods at the end.
 */
package app.ui.common.chatV2.selectrecipient;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import app.chat.recipient.di.RecipientAdapter;
import app.chat.recipient.di.RecipientPresenter;
import app.chat.recipient.di.RecipientView;
import app.data.model.base.NameId;
import app.data.model.chatV2.ChatUser;
import app.data.model.chatV2.filters.FiltersData;
import app.ui.base.BaseActivity;
import app.ui.common.chatV2.createBroadcast.CreateBroadcastActivity;
import app.ui.common.chatV2.createGroup.CreateGroupActivity;
import co.thanos.ykzsw.R;

/**
 * Lists the users who can be added to a conversation, page by page (searched by name, narrowed to
 * the ticked batches and courses), and adds the ticked ones to it; opened without a conversation
 * the ticked ones make a new group, and as TYPE_BROADCAST (all, or the ticked ones) a broadcast's
 * audience.
 */
public class SelectRecipientActivity extends BaseActivity implements RecipientView, RecipientAdapter.SelectionListener {

    public static final String PARAM_CONVERSATION_ID = "PARAM_CONVERSATION_ID";
    public static final String PARAM_ACTION = "PARAM_ACTION";
    public static final String PARAM_TYPE = "PARAM_TYPE";
    public static final String TYPE_BROADCAST = "broadcast";
    /**
     * ACTION_ADD is the default for PARAM_ACTION; the value read in onCreate is passed unchanged
     * to presenter.createGroup along with the conversation id.
     */
    static final int ACTION_ADD = 1;

    public RecipientPresenter<RecipientView> presenter;

    RecipientAdapter adapter;
    RecyclerView recipients;
    TextView selectedCount;
    EditText searchInput;
    LinearLayout filters;
    CheckBox selectAll;
    /**
     * Ids of the ticked batch and course boxes; addFilters keeps them in step with the boxes, and
     * fetch sends copies, so later ticks do not alter a set already passed on.
     */
    final HashSet<Integer> batchIds = new HashSet<>();
    final HashSet<Integer> courseIds = new HashSet<>();
    /**
     * -1 when no PARAM_CONVERSATION_ID extra was given, which makes the done button start a new
     * group instead of adding to a conversation.
     */
    private int conversationId;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_recipient);
        // Injection must come before onAttach and before any use of presenter below.
        createActivityComponent().injectSelectRecipientActivity(this);
        presenter.onAttach(this);
        conversationId = getIntent().getIntExtra(PARAM_CONVERSATION_ID, -1);
        int action = getIntent().getIntExtra(PARAM_ACTION, ACTION_ADD);
        selectedCount = findViewById(R.id.tv_selected_count);
        recipients = findViewById(R.id.rv_recipients);
        recipients.setLayoutManager(new LinearLayoutManager(this));
        // Without PARAM_TYPE the type is "group"; in this class only TYPE_BROADCAST changes
        // behaviour (the select-all box and the done button).
        type = getIntent().hasExtra(PARAM_TYPE) ? getIntent().getStringExtra(PARAM_TYPE) : "group";
        adapter = new RecipientAdapter(this, true, type);
        adapter.setSelectionListener(this);
        recipients.setAdapter(adapter);
        recipients.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Asks for the next page once the last row is visible, but only when no request is
                // in flight and the presenter reports more pages, so scroll events during a load
                // do not ask again.
                if (!presenter.isLoading() && presenter.getHasMore()
                        && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    fetch(false);
                }
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(v -> {
            // Broadcast is checked first, so a broadcast never adds to a conversation even when
            // PARAM_CONVERSATION_ID is set.
            if (TYPE_BROADCAST.equals(type)) {
                startBroadcast();
            } else if (conversationId == -1) {
                // New group: only the selected ids go to CreateGroupActivity, and this screen
                // finishes, so going back from there skips the picker.
                startActivity(new Intent(this, CreateGroupActivity.class).putIntegerArrayListExtra(
                        CreateGroupActivity.PARAM_PARTICIPANTS, new ArrayList<>(adapter.getSelectedUsers().keySet())));
                finish();
            } else {
                // Existing conversation: the presenter gets the full selected map, and the screen
                // stays open until onGroupCreated is called.
                presenter.createGroup(conversationId, adapter.getSelectedUsers(), action);
            }
        });
        if (conversationId == -1) ((TextView) findViewById(R.id.btn_done)).setText(R.string.chat_create_group);
        searchInput = findViewById(R.id.et_search_recipients);
        filters = findViewById(R.id.ll_filters);
        selectAll = findViewById(R.id.cb_select_all);
        selectAll.setVisibility(TYPE_BROADCAST.equals(type) ? View.VISIBLE : View.GONE);
        // The box's state after the click decides whether the adapter selects or clears all rows;
        // onSelectAllChanged sets it again when the adapter reports a change.
        selectAll.setOnClickListener(v -> adapter.selectAll(selectAll.isChecked()));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reloads with refresh true, so each keystroke starts a new query with
                // the current text and filters.
                fetch(true);
            }
        });
        // Shows a count of 0 before the adapter reports any selection.
        onSelectionCountChanged(0);
        // Only filter options are requested here; the first user page follows in
        // showFilteredUsers, after the filter boxes exist.
        presenter.fetchFilteredUsers(true, null, null);
    }

    /**
     * Builds the query from current state: trimmed search text and copies of both filter sets.
     * Callers pass true when the query changed and false when scrolling for more.
     */
    private void fetch(boolean refresh) {
        presenter.fetchUsers(conversationId, refresh, searchInput.getText().toString().trim(), new HashSet<>(batchIds),
                new HashSet<>(courseIds), new HashSet<>(), new HashSet<>(), false);
    }

    private void startBroadcast() {
        // Filters count as ticked when either set is non-empty.
        boolean filtered = !batchIds.isEmpty() || !courseIds.isEmpty();
        // Example: select-all with no filters gives PARAM_ALL_SELECTED true; select-all with one
        // batch ticked gives false, and that batch id is sent in PARAM_BATCH_IDS instead.
        Intent intent = new Intent(this, CreateBroadcastActivity.class)
                .putParcelableArrayListExtra(CreateBroadcastActivity.PARAM_SELECTED, new ArrayList<>(adapter.getIncludedUsers().values()))
                .putParcelableArrayListExtra(CreateBroadcastActivity.PARAM_UNSELECTED, new ArrayList<>(adapter.getExcludedUsers().values()))
                .putExtra(CreateBroadcastActivity.PARAM_ALL_SELECTED, adapter.getInverted() && !filtered);
        // Filter ids are sent only when the adapter is inverted; otherwise the selection goes as
        // the user lists alone.
        if (adapter.getInverted()) {
            intent.putIntegerArrayListExtra(CreateBroadcastActivity.PARAM_BATCH_IDS, new ArrayList<>(batchIds))
                    .putIntegerArrayListExtra(CreateBroadcastActivity.PARAM_COURSE_IDS, new ArrayList<>(courseIds));
        }
        startActivity(intent);
        finish();
    }

    /**
     * A null list adds no boxes. Each box updates the given set and reloads with refresh true, so
     * ticks in batches and courses combine in one query.
     */
    private void addFilters(ArrayList<NameId> items, HashSet<Integer> picked) {
        for (NameId item : items == null ? new ArrayList<NameId>() : items) {
            CheckBox box = new CheckBox(this);
            box.setText(item.getName());
            box.setOnCheckedChangeListener((button, checked) -> {
                if (checked) picked.add(item.getId()); else picked.remove(item.getId());
                fetch(true);
            });
            filters.addView(box);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with onAttach in onCreate.
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void showUsers(boolean b, ArrayList<ChatUser> users, int totalCount, int recipientAllowed, boolean showGroups) {
        // The total is set before rows are added, and also picks the plural form of the title,
        // e.g. a totalCount of 1 uses the singular.
        adapter.setTotalCount(totalCount);
        adapter.addUsers(b, users);
        setTitle(getResources().getQuantityString(R.plurals.chat_recipients_count, totalCount, totalCount));
    }

    @Override
    public void onGroupCreated() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showFilteredUsers(boolean refresh, FiltersData filtersData) {
        // Old boxes are removed first, so a second response does not duplicate them.
        filters.removeAllViews();
        // When the response has no data, no boxes appear but users are still fetched below.
        if (filtersData.getData() != null) {
            addFilters(filtersData.getData().getBatchData().getBatchesList(), batchIds);
            addFilters(filtersData.getData().getCourseData().getCoursesList(), courseIds);
        }
        fetch(true);
    }

    @Override
    public void onSelectionCountChanged(int count) {
        selectedCount.setText(getString(R.string.chat_selected_count, count));
    }

    @Override
    public void onSelectAllChanged(boolean all) {
        // Stays unticked on an empty list even when the adapter reports all selected.
        selectAll.setChecked(all && adapter.getItemCount() > 0);
    }

    @Override
    public void onUserClicked(ChatUser user) {
    }
}
