/*
 * Loads one homework's detail for the current student, shows its status, answer text and
 * attachments, and sends back a typed answer. onCreate attaches the presenter, reads the homework
 * id and title from the intent, then starts loadDetail. showDetail records the status, and both
 * the visible controls and submit depend on it. After a successful send, submit reloads the detail
 * so the screen follows the server. Requests run on the presenter's io scheduler, report on its ui
 * scheduler, and are kept in the presenter's disposables until onDetach in onDestroy.
 */
package app.ui.student.batchdetails.homework;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import javax.inject.Inject;

import app.data.DataManager;
import app.data.model.base.BaseResponseModel;
import app.data.model.homework.AssignmentStudentDetail;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BaseActivity;
import app.ui.base.MvpView;
import app.ui.generic.GenericPresenterImpl;
import co.thanos.ykzsw.R;
import io.reactivex.Observable;

/**
 * A homework as its student (or parent) sees it: its status and the answer sent so far, with a
 * button that submits a pending homework or resubmits a sent or rejected one.
 */
public class StudentHomeworkDetailActivity extends BaseActivity {

    public static final String PARAM_HW_ID = "PARAM_HW_ID";
    public static final String PARAM_HW_TITLE = "PARAM_HW_TITLE";
    /**
     * Compared with the status string from the server: pending means a first submission, and
     * approved closes the homework to further answers.
     */
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_APPROVED = "approved";

    @Inject
    public GenericPresenterImpl<MvpView> presenter;

    public TextView titleView;
    public TextView statusView;
    public TextView answerView;
    public TextView filesView;
    public EditText answerInput;
    public Button submitButton;

    /**
     * Read from PARAM_HW_ID, and -1 when that extra is absent.
     */
    private int homeworkId;
    /**
     * Null until the first detail arrives; submit branches on it.
     */
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_homework_detail);
        createActivityComponent().injectStudentHomeworkDetailActivity(this);
        // Attached before loadDetail, so the data manager and disposables used by the first
        // request come from an attached presenter.
        presenter.onAttach(this);

        homeworkId = getIntent().getIntExtra(PARAM_HW_ID, -1);
        titleView = findViewById(R.id.tv_homework_title);
        statusView = findViewById(R.id.tv_hw_status);
        answerView = findViewById(R.id.tv_answer);
        filesView = findViewById(R.id.tv_files);
        answerInput = findViewById(R.id.et_answer);
        submitButton = findViewById(R.id.b_submit);
        titleView.setText(getIntent().getStringExtra(PARAM_HW_TITLE));
        submitButton.setOnClickListener(v -> submit());
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    /**
     * The id sent for the student: a parent's session reads it from getSavedCount, and any other
     * session from getStoredCount.
     */
    private Integer studentId() {
        DataManager dataManager = presenter.getDataManager();
        return presenter.isParent() ? dataManager.getSavedCount() : dataManager.getStoredCount();
    }

    private void loadDetail() {
        showProgress();
        DataManager dataManager = presenter.getDataManager();
        presenter.getCompositeDisposable().add(dataManager.getStudentHomeworkDetail(dataManager.getStoredSecret(),
                        homeworkId, studentId())
                .subscribeOn(presenter.getSchedulerProvider().io())
                .observeOn(presenter.getSchedulerProvider().ui())
                .subscribe(response -> {
                    hideProgress();
                    // A response without data only hides the progress; the previous detail stays
                    // on screen.
                    if (response.getData() != null) showDetail(response.getData());
                }, error -> onError(error, "API_STUDENT_HW_DETAIL")));
    }

    private void showDetail(AssignmentStudentDetail detail) {
        status = detail.getStatus();
        statusView.setText(status);
        answerView.setText(detail.getText());
        ArrayList<String> files = detail.getAttachments();
        // Attachments are shown one per line, and the files view is hidden when the list is null
        // or empty.
        filesView.setText(files == null ? "" : android.text.TextUtils.join("\n", files));
        filesView.setVisibility(files == null || files.isEmpty() ? View.GONE : View.VISIBLE);
        // Any status other than approved, null included, keeps the answer box and button visible.
        // Only pending gets the submit label; every other open status gets the resubmit label.
        boolean open = !STATUS_APPROVED.equals(status);
        answerInput.setVisibility(open ? View.VISIBLE : View.GONE);
        submitButton.setVisibility(open ? View.VISIBLE : View.GONE);
        submitButton.setText(STATUS_PENDING.equals(status) ? R.string.hw_submit : R.string.hw_resubmit);
    }

    private void submit() {
        JsonObject body = new JsonObject();
        body.addProperty("text", answerInput.getText().toString().trim());
        body.addProperty("studentId", studentId());
        DataManager dataManager = presenter.getDataManager();
        // Same split as the button label: pending completes the homework, and any other status
        // resubmits it.
        Observable<BaseResponseModel> call = STATUS_PENDING.equals(status)
                ? dataManager.completeHomework(dataManager.getStoredSecret(), homeworkId, body)
                : dataManager.resubmitHomework(dataManager.getStoredSecret(), homeworkId, body);
        showProgress();
        presenter.getCompositeDisposable().add(call
                .subscribeOn(presenter.getSchedulerProvider().io())
                .observeOn(presenter.getSchedulerProvider().ui())
                .subscribe(response -> {
                    hideProgress();
                    showToast(response.getMessage());
                    // On success the box is cleared, RESULT_OK is set for the caller, and the
                    // detail is reloaded so the status and button label follow the server.
                    answerInput.setText("");
                    setResult(RESULT_OK);
                    loadDetail();
                }, error -> onError(error, "API_SUBMIT_HW")));
    }

    private void onError(Throwable error, String tag) {
        hideProgress();
        // Only a RetrofitException is passed to the presenter; any other throwable reaches
        // handleError as null, with the tag naming the failed call.
        presenter.handleError(error instanceof RetrofitException ? (RetrofitException) error : null, null, tag);
    }
}
