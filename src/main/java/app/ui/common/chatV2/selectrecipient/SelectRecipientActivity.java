package app.ui.common.chatV2.selectrecipient;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import app.chat.recipient.di.RecipientAdapter;
import app.chat.recipient.di.RecipientPresenter;
import app.chat.recipient.di.RecipientView;
import app.data.model.chatV2.ChatUser;
import app.data.model.chatV2.filters.FiltersData;
import app.ui.base.BaseActivity;
import co.thanos.ykzsw.R;

/**
 * Lists the users who can be added to a conversation, page by page, and adds the ticked ones to it.
 */
public class SelectRecipientActivity extends BaseActivity implements RecipientView, RecipientAdapter.SelectionListener {

    public static final String PARAM_CONVERSATION_ID = "PARAM_CONVERSATION_ID";
    public static final String PARAM_ACTION = "PARAM_ACTION";
    static final int ACTION_ADD = 1;

    public RecipientPresenter<RecipientView> presenter;

    RecipientAdapter adapter;
    RecyclerView recipients;
    TextView selectedCount;
    private int conversationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_recipient);
        createActivityComponent().injectSelectRecipientActivity(this);
        presenter.onAttach(this);
        conversationId = getIntent().getIntExtra(PARAM_CONVERSATION_ID, -1);
        int action = getIntent().getIntExtra(PARAM_ACTION, ACTION_ADD);
        selectedCount = findViewById(R.id.tv_selected_count);
        recipients = findViewById(R.id.rv_recipients);
        recipients.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecipientAdapter(this, true, "group");
        adapter.setSelectionListener(this);
        recipients.setAdapter(adapter);
        recipients.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!presenter.isLoading() && presenter.getHasMore()
                        && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    fetch(false);
                }
            }
        });
        findViewById(R.id.btn_done).setOnClickListener(v ->
                presenter.createGroup(conversationId, adapter.getSelectedUsers(), action));
        onSelectionCountChanged(0);
        fetch(true);
    }

    private void fetch(boolean refresh) {
        presenter.fetchUsers(conversationId, refresh, null, new HashSet<>(), new HashSet<>(), new HashSet<>(),
                new HashSet<>(), false);
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void showUsers(boolean b, ArrayList<ChatUser> users, int totalCount, int recipientAllowed, boolean showGroups) {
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
    }

    @Override
    public void onSelectionCountChanged(int count) {
        selectedCount.setText(getString(R.string.chat_selected_count, count));
    }

    @Override
    public void onSelectAllChanged(boolean selectAll) {
    }

    @Override
    public void onUserClicked(ChatUser user) {
    }
}
