/*
 * Shows one announcement from the extras it was started with and sends edits and deletions to the
 * presenter, which answers through the AnnouncementPreviewView callbacks. A course id above 0
 * routes both actions to the course calls; otherwise the batch code is used. Every callback that
 * reports a change sets RESULT_OK, so the list that opened this screen reloads when it returns.
 * Only a deletion also closes the screen.
 */
package app.ui.tutor.batchdetails.announcements.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import javax.inject.Inject;

import app.batchdetails.announcements.preview.AnnouncementPreviewPresenter;
import app.batchdetails.announcements.preview.AnnouncementPreviewView;
import app.ui.base.BaseActivity;
import co.thanos.ykzsw.R;

/**
 * One announcement of a batch (or of a course when a course id is given): its text, author and
 * date; its author can edit the text or delete it.
 */
public class AnnouncementPreviewActivity extends BaseActivity implements AnnouncementPreviewView {

    public static final String PARAM_BATCH_CODE = "param_batch_code";
    public static final String PARAM_BATCH_NAME = "param_batch_name";
    public static final String PARAM_COURSE_ID = "PARAM_COURSE_ID";
    public static final String PARAM_ANNOUNCEMENT_ID = "param_announcement_id";
    public static final String PARAM_DESCRIPTION = "param_description";
    public static final String PARAM_ADDED_BY = "param_added_by";
    public static final String PARAM_ADDED_BY_ID = "param_added_by_id";
    public static final String PARAM_UPDATED_AT = "param_updated_at";

    @Inject
    public AnnouncementPreviewPresenter<AnnouncementPreviewView> presenter;

    public TextView description;
    public TextView authorAndDate;
    public EditText descriptionEditor;
    public Button editButton;
    public Button deleteButton;
    public Button saveButton;

    private String batchCode;
    private int courseId;
    private int announcementId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_preview);
        createActivityComponent().injectAnnouncementPreviewActivity(this);
        // The presenter is attached before it is used below for formatting and for the owner
        // check, and it is detached in onDestroy.
        presenter.onAttach(this);
        // getBatchName reads the intent directly, so the title can be set before the other extras
        // are read.
        setTitle(getBatchName());

        batchCode = getIntent().getStringExtra(PARAM_BATCH_CODE);
        // A missing course id gives 0, which selects the batch calls below.
        courseId = getIntent().getIntExtra(PARAM_COURSE_ID, 0);
        announcementId = getIntent().getIntExtra(PARAM_ANNOUNCEMENT_ID, 0);
        description = findViewById(R.id.tv_description);
        authorAndDate = findViewById(R.id.tv_author_date);
        descriptionEditor = findViewById(R.id.et_description);
        editButton = findViewById(R.id.btn_edit);
        deleteButton = findViewById(R.id.btn_delete);
        saveButton = findViewById(R.id.btn_save);

        description.setText(getIntent().getStringExtra(PARAM_DESCRIPTION));
        authorAndDate.setText(presenter.formatAuthorAndDate(getIntent().getStringExtra(PARAM_UPDATED_AT),
                getIntent().getStringExtra(PARAM_ADDED_BY)));
        // Edit and delete appear only when the presenter reports the author id as the current
        // user; a missing author id is passed as -1.
        int ownControls = presenter.isCurrentUserId(getIntent().getIntExtra(PARAM_ADDED_BY_ID, -1)) ? View.VISIBLE : View.GONE;
        editButton.setVisibility(ownControls);
        deleteButton.setVisibility(ownControls);

        editButton.setOnClickListener(v -> {
            // Editing starts from the text currently displayed, not from the original extra.
            descriptionEditor.setText(description.getText());
            descriptionEditor.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
        });
        saveButton.setOnClickListener(v -> {
            // Surrounding whitespace is trimmed before the text is sent.
            String text = descriptionEditor.getText().toString().trim();
            if (courseId > 0) {
                presenter.deleteAnnouncementOfCourse(courseId, announcementId, text);
            } else {
                presenter.editAnnouncement(batchCode, announcementId, text);
            }
        });
        deleteButton.setOnClickListener(v -> {
            if (courseId > 0) {
                presenter.updateAnnouncementStatus(courseId, announcementId);
            } else {
                presenter.deleteAnnouncementOfBatch(batchCode, announcementId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void showAnnouncementDeleted() {
        showToast(getString(R.string.announcement_deleted));
        setResult(RESULT_OK);
        // A deletion closes the screen with RESULT_OK, so the caller reloads without the removed
        // item.
        finish();
    }

    @Override
    public void refreshAnnouncementList() {
        // Marks the list as changed without showing a message or closing the screen.
        setResult(RESULT_OK);
    }

    @Override
    public void showAnnouncementUpdated() {
        showToast(getString(R.string.announcement_updated));
        // After an update the screen stays open, and the result is already set for the caller's
        // reload.
        setResult(RESULT_OK);
    }

    @Override
    public String getBatchName() {
        return getIntent().getStringExtra(PARAM_BATCH_NAME);
    }

    @Override
    public void showMessage(String message) {
        // A message from the presenter replaces the displayed description and hides the editor and
        // the save button.
        description.setText(message);
        descriptionEditor.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }
}
