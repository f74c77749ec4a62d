/*
 * Shows one student's submission for a homework and lets the tutor approve, reject or remind. The
 * homework and student ids from the intent are passed to every presenter call. The detail is
 * loaded on create and again in the status-updated callback, so the screen is redrawn after each
 * change. Status changes send a JSON body carrying the chosen status.
 */
package app.ui.tutor.batchdetails.homework.studenthw;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import javax.inject.Inject;

import app.data.model.homework.AssignmentStudentDetail;
import app.homework.studenthw.StudentHwMvpPresenter;
import app.homework.studenthw.StudentHwView;
import app.ui.base.BaseActivity;
import co.thanos.ykzsw.R;

/**
 * One student's homework submission: the answer and its files, with buttons to approve or reject
 * it and to remind the student.
 */
public class StudentHwActivity extends BaseActivity implements StudentHwView {

    public static final String PARAM_HW_ID = "PARAM_HW_ID";
    public static final String PARAM_ST_ID = "PARAM_ST_ID";
    /**
     * Values sent in the status field of the update body.
     */
    public static final String STATUS_APPROVED = "approved";
    public static final String STATUS_REJECTED = "rejected";

    @Inject
    public StudentHwMvpPresenter<StudentHwView> presenter;

    public TextView nameView;
    public TextView statusView;
    public TextView answerView;
    public TextView filesView;
    public Button approveButton;
    public Button rejectButton;
    public Button remindButton;

    private int homeworkId;
    private int studentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_hw);
        createActivityComponent().injectStudentHwActivity(this);
        presenter.onAttach(this);

        // Both ids default to -1 when their extras are absent.
        homeworkId = getIntent().getIntExtra(PARAM_HW_ID, -1);
        studentId = getIntent().getIntExtra(PARAM_ST_ID, -1);

        nameView = findViewById(R.id.tv_student_name);
        statusView = findViewById(R.id.tv_hw_status);
        answerView = findViewById(R.id.tv_answer);
        filesView = findViewById(R.id.tv_files);
        approveButton = findViewById(R.id.b_approve);
        rejectButton = findViewById(R.id.b_reject);
        remindButton = findViewById(R.id.b_remind);

        approveButton.setOnClickListener(v -> changeStatus(STATUS_APPROVED));
        rejectButton.setOnClickListener(v -> changeStatus(STATUS_REJECTED));
        remindButton.setOnClickListener(v -> presenter.remindStudent(homeworkId, studentId));

        presenter.loadDetail(homeworkId, studentId);
    }

    /**
     * Builds a body with a single status property; for example, the approve button sends
     * {"status":"approved"}.
     */
    private void changeStatus(String status) {
        JsonObject params = new JsonObject();
        params.addProperty("status", status);
        presenter.updateStatus(homeworkId, studentId, params);
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void showStudentDetail(AssignmentStudentDetail studentDetail) {
        nameView.setText(studentDetail.getName());
        statusView.setText(studentDetail.getStatus());
        answerView.setText(studentDetail.getText());
        // Attachment names are joined one per line after passing through the presenter's
        // localized-string lookup. A null list, or a result with no text, hides the files view.
        ArrayList<String> files = studentDetail.getAttachments();
        StringBuilder names = new StringBuilder();
        if (files != null) {
            for (String file : files) {
                if (names.length() > 0) names.append('\n');
                names.append(presenter.getLocalizedString(file));
            }
        }
        filesView.setText(names);
        filesView.setVisibility(names.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onStatusUpdated() {
        // Marks the result as changed for the opener and reloads the detail so the new status
        // shows.
        setResult(RESULT_OK);
        presenter.loadDetail(homeworkId, studentId);
    }

    @Override
    public void onRemindFinished() {
        hideProgress();
    }
}
