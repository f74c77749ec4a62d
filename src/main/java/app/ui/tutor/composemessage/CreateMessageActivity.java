/*
 * Builds one message and sends it either to ticked batches or, when the intent carries an enquiry
 * id, as an SMS for that enquiry. The presenter is attached in onCreate and detached in onDestroy.
 * It is asked for batches only in batch mode, and it answers through showBatches, showSmsCount and
 * the send callbacks. The batches list and the checkbox rows in batchList are kept at the same
 * indexes, and send relies on that to map each ticked row to its batch. Every edit of the text
 * asks the presenter for a fresh character and SMS count.
 */
package app.ui.tutor.composemessage;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.data.model.base.BatchBaseModel;
import app.data.model.batch.list.BatchList;
import app.data.model.batch.list.GetBatchesModel;
import app.data.model.chat.Message;
import app.data.model.sms.SmsCountDetailModel;
import app.ui.base.BaseActivity;
import app.ui.base.Selectable;
import app.ui.tutor.composemessage.presenter.CreateMessageMvpView;
import app.ui.tutor.composemessage.presenter.MessageMvpPresenter;
import co.thanos.ykzsw.R;

/**
 * The tutor writes one message and sends it to the batches ticked in the list; the SMS length of
 * the text is counted as it is typed. Opened for an enquiry, the message goes out as an SMS to the
 * enquirer's mobile instead.
 */
public class CreateMessageActivity extends BaseActivity implements CreateMessageMvpView {

    /**
     * Passed as the message type of every SMS count request made while typing.
     */
    static final String MESSAGE_TYPE = "type_broadcast";
    static final int TEXT_MESSAGE = 1;
    public static final String PARAM_ENQUIRY_ID = "PARAM_ENQUIRY_ID";
    public static final String PARAM_ENQUIRY_MOBILE = "PARAM_ENQUIRY_MOBILE";
    public static final String CARETAKER_TUTOR_ID = "CARETAKER_TUTOR_ID";

    public MessageMvpPresenter<CreateMessageMvpView> presenter;

    final ArrayList<BatchBaseModel> batches = new ArrayList<>();
    LinearLayout batchList;
    EditText messageInput;
    TextView smsCount;
    /**
     * Stays -1 when the intent has no enquiry id, and that value selects batch mode both here and
     * in send.
     */
    int enquiryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_message);
        createActivityComponent().injectCreateMessageActivity(this);
        presenter.onAttach(this);
        enquiryId = getIntent().getIntExtra(PARAM_ENQUIRY_ID, -1);
        batchList = findViewById(R.id.ll_batches);
        smsCount = findViewById(R.id.tv_sms_count);
        messageInput = findViewById(R.id.et_message);
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, so each keystroke sends one count request for the whole
                // text; the third argument is always empty.
                presenter.sendSmsCount(s.toString(), MESSAGE_TYPE, "");
            }
        });
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
        // Only batch mode needs the list; in enquiry mode batchList stays empty, so send finds no
        // recipients and skips the batch check.
        if (enquiryId == -1) presenter.fetchBatches();
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    /**
     * Checks run in a fixed order: a missing batch (batch mode only), then empty text, then the
     * send. For example, with no box ticked and no text, only the pick-a-batch toast shows.
     */
    private void send() {
        ArrayList<Selectable> recipients = new ArrayList<>();
        for (int i = 0; i < batchList.getChildCount(); i++) {
            // Row i maps to batches.get(i), which holds because showBatches adds exactly one
            // checkbox per batch in list order.
            if (((CheckBox) batchList.getChildAt(i)).isChecked()) recipients.add(batches.get(i));
        }
        // Trimmed, so text made only of spaces counts as empty and is refused.
        String text = messageInput.getText().toString().trim();
        if (enquiryId == -1 && recipients.isEmpty()) {
            showToast(getString(R.string.chat_pick_batch));
        } else if (TextUtils.isEmpty(text)) {
            showToast(getString(R.string.chat_broadcast_empty));
        } else if (enquiryId != -1) {
            // The caretaker tutor id falls back to -1 when the intent does not carry it.
            presenter.sendEnquirySms(text, getIntent().getStringExtra(PARAM_ENQUIRY_MOBILE), enquiryId,
                    getIntent().getIntExtra(CARETAKER_TUTOR_ID, -1));
        } else {
            // The progress indicator is shown only for a broadcast; dismissBroadcastDialog hides
            // it again.
            showProgress();
            presenter.sendBroadcast(recipients, new Message(TEXT_MESSAGE, text, null));
        }
    }

    @Override
    public void showBatches(GetBatchesModel getBatchesModel) {
        // Clearing both the models and the rows keeps them aligned on a repeat call; a null batch
        // list leaves no rows at all.
        batches.clear();
        batchList.removeAllViews();
        if (getBatchesModel.getBatches() != null) batches.addAll(getBatchesModel.getBatches());
        for (BatchBaseModel batch : batches) {
            CheckBox row = new CheckBox(this);
            row.setText(batch.getName());
            batchList.addView(row);
        }
    }

    @Override
    public void showSmsCount(SmsCountDetailModel smsCountDetailModel) {
        smsCount.setText(getString(R.string.chat_sms_count, smsCountDetailModel.getCharacterCount(),
                smsCountDetailModel.getSmsCount()));
    }

    @Override
    public void showBroadcastSent() {
        showToast(getString(R.string.chat_broadcast_sent));
    }

    @Override
    public void dismissBroadcastDialog() {
        hideProgress();
    }

    @Override
    public void onDataChanged() {
        // Returns RESULT_OK and closes; showEnquirySent reuses it, while a broadcast finishes only
        // if the presenter calls this.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showEnquirySent() {
        showToast(getString(R.string.chat_enquiry_sms_sent));
        onDataChanged();
    }

    @Override
    public void showBatchList(ArrayList<BatchList> batchLists) {
    }
}
