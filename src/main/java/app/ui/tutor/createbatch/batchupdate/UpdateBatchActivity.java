/*
 * Edits a batch with the shared BatchInfoFragment, given this intent's extras as arguments so the
 * form opens filled and in edit mode. An update tap reads the form, builds a JSON body and sends
 * it through dataManager.editBatch under the batch's code. Success closes with RESULT_OK; failure
 * shows the server's message when the error is a RetrofitException.
 */
package app.ui.tutor.createbatch.batchupdate;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.chat.enums.DateUtils;
import app.data.model.base.BatchBaseModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BaseActivity;
import app.ui.tutor.createbatch.batchinfo.BatchInfoFragment;
import co.thanos.ykzsw.R;

/**
 * A batch's details edited with the create form's fields; the batch code names the batch and
 * stays as it is.
 */
public class UpdateBatchActivity extends BaseActivity {

    /**
     * Keys the caller fills and BatchInfoFragment reads to prefill the form.
     */
    public static final String PARAM_BATCH = "PARAM_BATCH";
    public static final String PARAM_COURSE_NAME = "PARAM_COURSE_NAME";
    public static final String PARAM_SUBJECTS = "PARAM_SUBJECTS";

    public BatchInfoFragment batchInfoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_batch);
        createActivityComponent().injectUpdateBatchActivity(this);
        setTitle(R.string.edit_batch);
        if (savedInstanceState == null) {
            batchInfoFragment = new BatchInfoFragment();
            // All intent extras become the fragment's arguments, so it sees PARAM_BATCH and enters
            // edit mode.
            batchInfoFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_batch_info, batchInfoFragment).commitNow();
        } else {
            batchInfoFragment = (BatchInfoFragment) getSupportFragmentManager().findFragmentById(R.id.fl_batch_info);
        }
        findViewById(R.id.btn_update_batch).setOnClickListener(v -> updateBatch());
    }

    private void updateBatch() {
        // Null means the form showed its own reason and nothing is sent.
        BatchBaseModel batch = batchInfoFragment.readBatch();
        if (batch == null) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("batchName", batch.getName());
        // Converted from the date_format_Z_gmt form that readBatch stores to yyyy-MM-dd for the
        // request.
        body.addProperty("batchStartDate", DateUtils.formatDate(batch.getCreatedDate(),
                getString(R.string.date_format_Z_gmt), "yyyy-MM-dd"));
        // An id of 0 means nothing was chosen, so the field is left out.
        if (batch.getCourseId() > 0) {
            body.addProperty("courseId", batch.getCourseId());
        }
        if (batch.getSubjectId() > 0) {
            // The one chosen subject is sent as a one-element array.
            JsonArray subjectIds = new JsonArray();
            subjectIds.add(batch.getSubjectId());
            body.add("subjectIds", subjectIds);
        }
        showProgress();
        // The request runs on the io scheduler and its result is handled on the ui scheduler; the
        // subscription joins the presenter's disposables.
        presenter.getCompositeDisposable().add(dataManager.editBatch(dataManager.getStoredSecret(), batch.getBatchCode(), body)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> {
                    hideProgress();
                    showToast(getString(R.string.batch_updated));
                    setResult(Activity.RESULT_OK);
                    finish();
                }, throwable -> {
                    hideProgress();
                    // Any other error passes null to showErrorMessage.
                    showErrorMessage(throwable instanceof RetrofitException
                            ? ((RetrofitException) throwable).getErrorMessage() : null);
                }));
    }
}
