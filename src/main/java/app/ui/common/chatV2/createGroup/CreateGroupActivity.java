/*
 * Runs in two modes chosen by conversationId. A value of -1 means a group still to be made from
 * the intent's participant ids, and any other value means an existing conversation. In the first
 * mode the create button calls showUserList; in the second it calls showMessage with the typed
 * name. onGroupCreated stores the new id, shows the name and moves the screen to the second mode.
 * refreshList calls showPermissionState with true, and the scroll listener calls it with false at
 * the list's end. Results come back through showParticipants, and row actions come back through
 * onRemoveClicked and onOptionsClicked.
 */
package app.ui.common.chatV2.createGroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.chat.enums.AppHelper;
import app.chat.group.di.GroupInfoAdapter;
import app.chat.group.di.GroupInfoMvpPresenter;
import app.chat.group.di.ParticipantsMvpView;
import app.data.model.chatV2.ChatUser;
import app.data.model.chatV2.ParticipantsResponseModel;
import app.ui.base.BaseActivity;
import app.ui.common.chatV2.selectrecipient.SelectRecipientActivity;
import co.thanos.ykzsw.R;

/**
 * Creates a group of the picked participants (PARAM_PARTICIPANTS) and then shows its info; opened
 * with PARAM_CONVERSATION_ID it shows an existing group's info: participants (a tap removes one,
 * the avatar toggles their replies), its name, and adds participants.
 */
public class CreateGroupActivity extends BaseActivity implements ParticipantsMvpView, GroupInfoAdapter.ParticipantListener {

    public static final String PARAM_CONVERSATION_ID = "PARAM_CONVERSATION_ID";
    public static final String PARAM_PARTICIPANTS = "PARAM_PARTICIPANTS";
    /**
     * Request code that matches the add-participants result in onActivityResult.
     */
    static final int ADD_PARTICIPANTS = 1;

    public GroupInfoMvpPresenter<ParticipantsMvpView> presenter;

    /**
     * -1 means no group exists yet; the value changes only through the intent extra or
     * onGroupCreated.
     */
    int conversationId;
    GroupInfoAdapter adapter;
    EditText nameInput;
    TextView groupName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        createActivityComponent().injectCreateGroupActivity(this);
        presenter.onAttach(this);
        // Defaults to -1 when the extra is missing, which selects create mode.
        conversationId = getIntent().getIntExtra(PARAM_CONVERSATION_ID, -1);
        nameInput = findViewById(R.id.et_group_name);
        groupName = findViewById(R.id.tv_group_name);
        adapter = new GroupInfoAdapter(this, new ArrayList<>(), this, AppHelper.ChatType.GROUP.getValue(), false);
        RecyclerView list = findViewById(R.id.rv_participants);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list's end is reached. This can fire on
                // each scroll event there, so the call also depends on a known conversation and on
                // presenter.isEmpty().
                if (conversationId != -1 && !recyclerView.canScrollVertically(1) && presenter.isEmpty()) {
                    presenter.showPermissionState(false, conversationId, "");
                }
            }
        });
        findViewById(R.id.btn_create_group).setOnClickListener(v -> {
            if (conversationId == -1) {
                // A missing participants extra becomes an empty list rather than null.
                ArrayList<Integer> participants = getIntent().getIntegerArrayListExtra(PARAM_PARTICIPANTS);
                presenter.showUserList(AppHelper.ChatType.GROUP.getValue(), nameInput.getText().toString().trim(),
                        participants == null ? new ArrayList<>() : participants);
            } else {
                presenter.showMessage(conversationId, nameInput.getText().toString().trim());
            }
        });
        findViewById(R.id.btn_add_participants).setOnClickListener(v -> startActivityForResult(
                new Intent(this, SelectRecipientActivity.class).putExtra(SelectRecipientActivity.PARAM_CONVERSATION_ID, conversationId),
                ADD_PARTICIPANTS));
        // Only an existing conversation loads participants when the screen opens.
        if (conversationId != -1) {
            refreshList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only on RESULT_OK, so a cancelled picker leaves the list as it is.
        if (requestCode == ADD_PARTICIPANTS && resultCode == RESULT_OK) {
            refreshList();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void refreshList() {
        findViewById(R.id.btn_add_participants).setVisibility(View.VISIBLE);
        // The add button is made visible here, so it appears once a conversation is being shown.
        presenter.showPermissionState(true, conversationId, "");
    }

    @Override
    public void showParticipants(ParticipantsResponseModel participantsModel, boolean toClear, ArrayList<ChatUser> participants) {
        presenter.setRefreshing(false);
        // toClear decides whether the adapter replaces its rows or adds to them.
        adapter.replaceUsers(participants, toClear);
    }

    @Override
    public void onGroupCreated(int conversationId) {
        // From here on, the create button takes the showMessage branch and the scroll listener can
        // call the presenter.
        this.conversationId = conversationId;
        // The name comes from the input field, not from the presenter's reply.
        showGroupName(nameInput.getText().toString().trim());
        refreshList();
    }

    @Override
    public void showGroupName(String conversationName) {
        groupName.setText(conversationName);
        groupName.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRemoveClicked(ChatUser user) {
        presenter.showCount(conversationId, user.getUserId());
    }

    @Override
    public void onOptionsClicked(ChatUser user) {
        // Missing permissions or a null canReply both count as "not 0" and send 0. A canReply of 0
        // sends 1.
        Integer canReply = user.getPermissions() == null ? null : user.getPermissions().getCanReply();
        presenter.showParticipantCount(conversationId, user.getUserId(), canReply != null && canReply == 0 ? 1 : 0);
    }
}
