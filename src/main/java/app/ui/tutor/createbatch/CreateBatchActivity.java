/*
 * Hosts BatchInfoFragment in fl_batch_info and creates a batch from what it reads. On a create tap
 * the fragment returns null while the form is not ready; otherwise the invite choice and invite
 * text go to the presenter along with the batch. onBatchCreated optionally shares the invite
 * through a chooser and returns the new batch code to the caller with RESULT_OK. The fragment
 * enables or disables the create button through setCreateEnabled as its code check answers.
 */
package app.ui.tutor.createbatch;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;

import javax.inject.Inject;

import app.data.model.base.BatchBaseModel;
import app.ui.base.BaseActivity;
import app.ui.batch.create.di.CreateBatchMvpView;
import app.ui.batch.create.di.CreateBatchPresenterContract;
import app.ui.tutor.createbatch.batchinfo.BatchInfoFragment;
import co.thanos.ykzsw.R;

/**
 * A new batch: its details come from the batch info form; creating it can also share an invite
 * with the batch code.
 */
public class CreateBatchActivity extends BaseActivity implements CreateBatchMvpView {

    /**
     * Result extra holding the created batch's code.
     */
    public static final String PARAM_BATCH_CODE = "param_batch_code";

    @Inject
    public CreateBatchPresenterContract<CreateBatchMvpView> presenter;

    public BatchInfoFragment batchInfoFragment;
    public CheckBox sendInvite;
    public Button createButton;
    private String inviteText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_batch);
        createActivityComponent().injectCreateBatchActivity(this);
        presenter.onAttach(this);
        setTitle(R.string.create_batch);
        sendInvite = findViewById(R.id.cb_send_invite);
        createButton = findViewById(R.id.btn_create_batch);
        // A new fragment is added only on first creation; after recreation the restored one is
        // looked up, and commitNow makes it attached before any tap can reach it.
        if (savedInstanceState == null) {
            batchInfoFragment = new BatchInfoFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_batch_info, batchInfoFragment).commitNow();
        } else {
            batchInfoFragment = (BatchInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fl_batch_info);
        }
        createButton.setOnClickListener(v -> createBatch());
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    /** The form's code check decides whether the batch can be created. */
    public void setCreateEnabled(boolean enabled) {
        createButton.setEnabled(enabled);
    }

    private void createBatch() {
        BatchBaseModel batch = batchInfoFragment.readBatch();
        if (batch == null) {
            return;
        }
        presenter.setSendInvite(sendInvite.isChecked());
        // Built before addBatch and kept in the field, because onBatchCreated shares this same
        // text later.
        inviteText = getString(R.string.batch_invite_text, batch.getName(), batch.getBatchCode());
        presenter.setInviteText(inviteText);
        presenter.addBatch(batch, null);
    }

    @Override
    public void onBatchCreated(String batchCode, boolean sendInvite) {
        showToast(getString(R.string.batch_created, batchCode));
        // Uses the flag the callback delivers, not the checkbox's current state.
        if (sendInvite) {
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, inviteText);
            startActivity(Intent.createChooser(share, getString(R.string.send_invite)));
        }
        // The result is set before finish so the caller receives the batch code.
        setResult(RESULT_OK, new Intent().putExtra(PARAM_BATCH_CODE, batchCode));
        finish();
    }
}
