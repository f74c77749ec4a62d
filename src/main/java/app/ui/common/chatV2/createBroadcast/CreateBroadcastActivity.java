/*
 * Reads a broadcast audience from the launching intent, shows its size and sends the typed text to
 * that audience through the presenter. The intent extras are read again on every use through ids
 * and users, and both turn a missing extra into an empty list. Progress is shown before the
 * request and is hidden through hideLoading. onRequestSuccess returns RESULT_OK to the caller and
 * closes the screen.
 */
package app.ui.common.chatV2.createBroadcast;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import app.chat.broadcast.BroadcastMvpPresenter;
import app.chat.broadcast.BroadcastMvpView;
import app.data.model.chat.Message;
import app.data.model.chatV2.ChatUser;
import app.ui.base.BaseActivity;
import co.thanos.ykzsw.R;

/**
 * Writes one message and sends it as a broadcast to the audience the screen was opened with: the
 * picked batches, courses, user types and app downloads, the ticked users, or everyone but the
 * unticked ones.
 */
public class CreateBroadcastActivity extends BaseActivity implements BroadcastMvpView {

    /**
     * The selected and unselected keys carry ChatUser lists, read with users. The id keys carry
     * Integer lists, read with ids.
     */
    public static final String PARAM_SELECTED = "param_selected";
    public static final String PARAM_UNSELECTED = "param_unselected";
    public static final String PARAM_ALL_SELECTED = "param_all_selected";
    public static final String PARAM_BATCH_IDS = "param_batch_ids";
    public static final String PARAM_COURSE_IDS = "param_course_ids";
    public static final String PARAM_USER_TYPES = "param_user_types";
    public static final String PARAM_APP_DOWNLOADS = "param_app_downloads";
    /**
     * The type code given as the first Message argument.
     */
    static final int TEXT_MESSAGE = 1;

    public BroadcastMvpPresenter<BroadcastMvpView> presenter;

    EditText messageInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_broadcast);
        createActivityComponent().injectCreateBroadcastActivity(this);
        presenter.onAttach(this);
        messageInput = findViewById(R.id.et_message);
        ((TextView) findViewById(R.id.tv_audience)).setText(audience());
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    private String audience() {
        // When everyone is selected, this label is used and the counts are not added up.
        if (getIntent().getBooleanExtra(PARAM_ALL_SELECTED, false)) {
            return getString(R.string.chat_broadcast_to_all);
        }
        // Unselected users are not counted. For example, 2 batches, 1 course and 3 ticked users
        // give 6, and 6 is used both to pick the plural form and as its format argument.
        int count = ids(PARAM_BATCH_IDS).size() + ids(PARAM_COURSE_IDS).size() + ids(PARAM_USER_TYPES).size()
                + ids(PARAM_APP_DOWNLOADS).size() + users(PARAM_SELECTED).size();
        return getResources().getQuantityString(R.plurals.chat_broadcast_audience, count, count);
    }

    private void send() {
        // The text is trimmed, so input made only of whitespace is rejected with a toast and no
        // request is sent.
        String text = messageInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast(getString(R.string.chat_broadcast_empty));
            return;
        }
        // Progress starts before the request and is cleared when the presenter calls hideLoading.
        showProgress();
        // Course ids come before batch ids here, the reverse of the order in which the keys are
        // declared, so mind the argument order when editing.
        presenter.sendBroadcast(ids(PARAM_COURSE_IDS), ids(PARAM_BATCH_IDS), ids(PARAM_USER_TYPES),
                ids(PARAM_APP_DOWNLOADS), users(PARAM_SELECTED), users(PARAM_UNSELECTED),
                getIntent().getBooleanExtra(PARAM_ALL_SELECTED, false),
                new Message(TEXT_MESSAGE, text, null), "");
    }

    private ArrayList<Integer> ids(String key) {
        // getIntegerArrayListExtra returns null when the key is absent, and an empty list is used
        // in that case.
        ArrayList<Integer> ids = getIntent().getIntegerArrayListExtra(key);
        return ids == null ? new ArrayList<>() : ids;
    }

    private ArrayList<ChatUser> users(String key) {
        ArrayList<ChatUser> users = getIntent().getParcelableArrayListExtra(key);
        return users == null ? new ArrayList<>() : users;
    }

    @Override
    public void onBroadcastSent() {
        // Only a toast is shown; closing the screen happens in onRequestSuccess.
        showToast(getString(R.string.chat_broadcast_sent));
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void onRequestSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}
