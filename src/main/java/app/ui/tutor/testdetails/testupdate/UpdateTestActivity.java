/*
 * Loads a test from the launch intent and shows its name, its start time converted from GMT to
 * local text, and two flags; save() sends edits through the presenter's updateTimings. For
 * practice tests it also hosts a question-paper fragment, whose listener callbacks keep this
 * activity's copies of question count, marks and attachments current. onSaveRequested then uploads
 * the attachments that exist only as local files before passing everything to updateTest. The
 * presenter is attached in onCreate and detached in onDestroy, and it answers through showMessage,
 * onDataChanged and openWebView.
 */
package app.ui.tutor.testdetails.testupdate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import app.chat.enums.AppHelper;
import app.data.model.base.BatchBaseModel;
import app.data.model.base.TestBaseModel;
import app.data.model.notices.history.Attachment;
import app.tutor.createtest.assigntest.module.QuestionPaperFragment;
import app.ui.attachment.upload.CustomUploadDialog;
import app.ui.base.BaseActivity;
import co.thanos.ykzsw.R;

/**
 * Changes a batch test: its date and time, whether its result is visible, and whether students
 * get an SMS about the change; for a practice test also its question paper and marking scheme.
 */
public class UpdateTestActivity extends BaseActivity implements UpdateTestMvpView,
        QuestionPaperFragment.QuestionPaperListener {

    public static final String PARAM_TEST = "PARAM_TEST";
    public static final String PARAM_ATTACHMENT = "PARAM_ATTACHMENT";
    public static final String PARAM_BATCH = "PARAM_BATCH";
    public static final String PARAM_TEST_ID = "PARAM_TEST_ID";
    public static final String PARAM_TOTAL_QUESTIONS = "PARAM_TOTAL_QUESTIONS";
    public static final String PARAM_CORRECT_MARKS = "PARAM_CORRECT_MARKS";
    public static final String PARAM_INCORRECT_MARKS = "PARAM_INCORRECT_MARKS";

    /**
     * Pattern of the editable time text; it is also shown to the user in the hint when parsing
     * fails.
     */
    private static final String LOCAL_FORMAT = "yyyy-MM-dd HH:mm";

    @Inject
    public UpdateTestMvpPresenter<UpdateTestMvpView> presenter;

    public TextView testNameView;
    public EditText testTimeInput;
    public CheckBox resultVisibleBox;
    public CheckBox sendSmsBox;
    public Button saveButton;

    /**
     * Must be present in the intent, since onCreate dereferences it straight away.
     */
    private TestBaseModel test;
    /**
     * batch and the fields below are set only for practice tests, in showQuestionPaper; otherwise
     * batch stays null and the numbers stay 0.
     */
    private BatchBaseModel batch;
    private ArrayList<Attachment> attachments;
    private int totalQuestions;
    private double correctMarks;
    private double incorrectMarks;
    private double maxMarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_test);
        // Injection has to come before onAttach, which uses the injected presenter.
        createActivityComponent().injectUpdateTestActivity(this);
        presenter.onAttach(this);

        test = getIntent().getParcelableExtra(PARAM_TEST);

        testNameView = findViewById(R.id.tv_test_name);
        testTimeInput = findViewById(R.id.et_test_time);
        resultVisibleBox = findViewById(R.id.cb_result_visible);
        sendSmsBox = findViewById(R.id.cb_send_sms);
        saveButton = findViewById(R.id.b_save);

        testNameView.setText(test.getTestName());
        // Server times are GMT; toLocal leaves the field empty when the value is null or
        // unparseable.
        testTimeInput.setText(toLocal(test.getStartTime()));
        // resultCheck is an int flag, and only 1 counts as checked.
        resultVisibleBox.setChecked(test.getResultCheck() == 1);
        sendSmsBox.setChecked(test.getSendSMS());
        saveButton.setOnClickListener(v -> save());

        // Only practice tests get the question-paper section and its state.
        if (test.getTestType() == AppHelper.TestMode.Practice.getValue()) showQuestionPaper(savedInstanceState);
    }

    private void showQuestionPaper(Bundle savedInstanceState) {
        batch = getIntent().getParcelableExtra(PARAM_BATCH);
        ArrayList<Attachment> given = getIntent().getParcelableArrayListExtra(PARAM_ATTACHMENT);
        // A missing attachment list becomes empty, so onSaveRequested can iterate it.
        attachments = given != null ? given : new ArrayList<>();
        totalQuestions = getIntent().getIntExtra(PARAM_TOTAL_QUESTIONS, 0);
        correctMarks = getIntent().getDoubleExtra(PARAM_CORRECT_MARKS, 0);
        incorrectMarks = getIntent().getDoubleExtra(PARAM_INCORRECT_MARKS, 0);
        // Starting total until the fragment reports one; for example, 2.5 marks a question and 40
        // questions give 100.
        maxMarks = correctMarks * totalQuestions;
        // After recreation the fragment manager restores the fragment itself, so it is added only
        // on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_question_paper,
                    QuestionPaperFragment.newInstance(batch, test, true, 1, attachments, correctMarks, incorrectMarks,
                            totalQuestions)).commitNow();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the activity first, so they are handed on to the question-paper fragment
        // when it exists.
        androidx.fragment.app.Fragment paper = getSupportFragmentManager().findFragmentById(R.id.fl_question_paper);
        if (paper != null) paper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onTotalQuestionsChanged(int count) {
        totalQuestions = count;
    }

    @Override
    public void onMarksPerQuestionChanged(double marks) {
        correctMarks = marks;
    }

    @Override
    public void onNegativeMarksChanged(double marks) {
        incorrectMarks = marks;
    }

    @Override
    public void onTotalMarksChanged(double totalMarks) {
        // Kept apart from correctMarks × totalQuestions, so a total reported here replaces the
        // initial product.
        maxMarks = totalMarks;
    }

    @Override
    public void onAttachmentsChanged(ArrayList<Attachment> attachments) {
        this.attachments = attachments;
    }

    @Override
    public void onSaveRequested() {
        ArrayList<Attachment> saved = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        // Attachments without a local path are already hosted and kept as they are; those with a
        // local path still need uploading.
        for (Attachment attachment : attachments) {
            if (TextUtils.isEmpty(attachment.getLocalPath())) saved.add(attachment);
            else paths.add(attachment.getLocalPath());
        }
        // With nothing to upload, the paper is saved at once and no dialog is shown.
        if (paths.isEmpty()) {
            saveQuestionPaper(saved);
            return;
        }
        new CustomUploadDialog(this, paths, presenter.getDataManager(), new CustomUploadDialog.UploadDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(ArrayList<Attachment> uploaded) {
                // A single upload without a URL stops the whole save and shows its failure reason;
                // nothing reaches the presenter.
                for (Attachment attachment : uploaded) {
                    if (TextUtils.isEmpty(attachment.getUrl())) {
                        showToast(attachment.getFailureReason());
                        return;
                    }
                }
                // Uploaded items are added after the already-hosted ones, in that order.
                saved.addAll(uploaded);
                saveQuestionPaper(saved);
            }
        }).show();
    }

    private void saveQuestionPaper(ArrayList<Attachment> paper) {
        // Passes the latest values from the listener callbacks. The test id comes from the intent
        // with 0 as default, and the batch id is 0 when no batch was given.
        presenter.updateTest(paper, test, correctMarks, incorrectMarks, maxMarks, totalQuestions,
                test.getBatchTestId(), getIntent().getIntExtra(PARAM_TEST_ID, 0), batch != null ? batch.getBatchId() : 0);
    }

    private void save() {
        // Text that the local pattern cannot parse yields null, which stops the save with a hint.
        String testTime = toGmt(testTimeInput.getText().toString().trim());
        if (testTime == null) {
            showToast(getString(R.string.test_time_format_hint, LOCAL_FORMAT));
            return;
        }
        test.setResultCheck(resultVisibleBox.isChecked() ? 1 : 0);
        test.setSendSMS(sendSmsBox.isChecked());
        // The same converted time is passed for both time arguments.
        presenter.updateTimings(test, testTime, testTime);
    }

    private SimpleDateFormat gmtFormat() {
        // The pattern comes from a string resource, and the zone is fixed to GMT so server strings
        // are parsed and formatted as GMT whatever the device zone.
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.date_format_Z_gmt), Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    private String toLocal(String gmt) {
        if (gmt == null) return "";
        try {
            // Parses in GMT, then formats in the device's default zone, because the local format
            // has no zone set. For example, with the device at GMT+5:30 a GMT 04:30 start shows as
            // 10:00.
            return new SimpleDateFormat(LOCAL_FORMAT, Locale.US).format(gmtFormat().parse(gmt));
        } catch (ParseException e) {
            return "";
        }
    }

    private String toGmt(String local) {
        SimpleDateFormat format = new SimpleDateFormat(LOCAL_FORMAT, Locale.US);
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // into the next year.
        format.setLenient(false);
        try {
            Date date = format.parse(local);
            return gmtFormat().format(date);
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching first stops the presenter from calling back into this view.
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void showMessage(String testTime) {
        // The presenter passes a GMT time, which is shown converted to local.
        showToast(getString(R.string.test_rescheduled, toLocal(testTime)));
    }

    @Override
    public void onDataChanged() {
        // Only sets the result for the launching screen; it does not finish the activity.
        setResult(RESULT_OK);
    }

    @Override
    public void openWebView(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
