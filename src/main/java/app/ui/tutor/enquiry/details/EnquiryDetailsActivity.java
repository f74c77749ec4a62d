/*
 * Shows one enquiry from values passed in the Intent and acts on it through the presenter, keyed
 * by enquiryId and the presenter's tutor id. On start it asks for the follow-up activities and the
 * batches, and their callbacks rebuild checkbox rows in two LinearLayouts. Status changes,
 * follow-ups, student creation and deletion each go to the presenter, whose callbacks set
 * RESULT_OK for the caller. Batch ticks are stored on the BatchBaseModel objects themselves, and
 * pickedBatches reads them back when the student is added. SMS and history open other screens with
 * the same enquiry and tutor ids.
 */
package app.ui.tutor.enquiry.details;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import javax.inject.Inject;

import app.chat.enums.DateUtils2;
import app.data.model.base.BatchBaseModel;
import app.data.model.enquiry.EnquiryActivity;
import app.data.model.enquiry.EnquiryListActivityModel;
import app.data.model.enquiry.EnquiryStatus;
import app.ui.base.BaseActivity;
import app.ui.tutor.composemessage.CreateMessageActivity;
import app.ui.tutor.enquiry.details.history.EnquiryHistoryActivity;
import co.thanos.ykzsw.R;
import tutor.enquiry.details.EnquiryDetailsMvpPresenter;
import tutor.enquiry.details.EnquiryDetailsMvpView;

/**
 * One enquiry: its status, its follow-up activities (added for a picked time, ticked when done),
 * turning the enquirer into a student of the batches that the tutor ticks, and deleting it.
 */
public class EnquiryDetailsActivity extends BaseActivity implements EnquiryDetailsMvpView {

    public static final String PARAM_ENQUIRY_ID = "param_enquiry_id";
    public static final String PARAM_NAME = "PARAM_NAME";
    public static final String PARAM_MOBILE = "PARAM_MOBILE";
    public static final String PARAM_STATUS = "PARAM_STATUS";

    @Inject
    public EnquiryDetailsMvpPresenter<EnquiryDetailsMvpView> presenter;

    public TextView nameView;
    public TextView statusView;
    public TextView activitiesView;
    public LinearLayout activitiesList;
    public EditText mobileInput;
    public TextView addStudentButton;
    public TextView deleteButton;
    public LinearLayout batchList;

    /**
     * The batch models shown as checkboxes; their selected flags are the tick state.
     */
    public final ArrayList<BatchBaseModel> batches = new ArrayList<>();
    /**
     * Set once the presenter reports the student was created.
     */
    public boolean studentAdded;
    private int enquiryId;
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_details);
        createActivityComponent().injectEnquiryDetailsActivity(this);
        presenter.onAttach(this);

        // -1 when the Intent carries no id.
        enquiryId = getIntent().getIntExtra(PARAM_ENQUIRY_ID, -1);
        nameView = findViewById(R.id.tv_enquiry_name);
        statusView = findViewById(R.id.tv_enquiry_status);
        activitiesView = findViewById(R.id.tv_enquiry_activities);
        activitiesList = findViewById(R.id.ll_enquiry_activities);
        mobileInput = findViewById(R.id.et_enquiry_mobile);
        addStudentButton = findViewById(R.id.tv_add_student);
        deleteButton = findViewById(R.id.tv_delete_enquiry);
        batchList = findViewById(R.id.ll_enquiry_batches);
        nameView.setText(getIntent().getStringExtra(PARAM_NAME));
        mobileInput.setText(getIntent().getStringExtra(PARAM_MOBILE));
        // Status values are 1-based positions in the enquiry_statuses array; 1 is the default.
        status = getIntent().getIntExtra(PARAM_STATUS, 1);
        showStatus();
        // A tap requests the next status and wraps around: with four names, status 2 becomes 2 % 4
        // + 1 = 3, and status 4 becomes 4 % 4 + 1 = 1. The local status changes only when
        // onStatusUpdated comes back.
        statusView.setOnClickListener(v -> presenter.updateEnquiryStatus(enquiryId,
                new EnquiryStatus(status % getResources().getStringArray(R.array.enquiry_statuses).length + 1), presenter.getTutorId()));
        findViewById(R.id.tv_add_call).setOnClickListener(v -> pickFollowUp("CALL"));
        findViewById(R.id.tv_add_visit).setOnClickListener(v -> pickFollowUp("VISIT"));

        // Sends the name shown on screen, the edited mobile and only the ticked batches.
        addStudentButton.setOnClickListener(v -> presenter.addStudent(nameView.getText().toString(),
                mobileInput.getText().toString(), pickedBatches(), enquiryId));
        deleteButton.setOnClickListener(v -> presenter.deleteEnquiry(enquiryId, presenter.getTutorId()));
        findViewById(R.id.tv_send_sms).setOnClickListener(v -> startActivity(new Intent(this, CreateMessageActivity.class)
                .putExtra(CreateMessageActivity.PARAM_ENQUIRY_ID, enquiryId)
                .putExtra(CreateMessageActivity.PARAM_ENQUIRY_MOBILE, mobileInput.getText().toString())
                .putExtra(CreateMessageActivity.CARETAKER_TUTOR_ID, presenter.getTutorId())));
        findViewById(R.id.tv_enquiry_history).setOnClickListener(v -> startActivity(new Intent(this, EnquiryHistoryActivity.class)
                .putExtra(EnquiryHistoryActivity.PARAM_ENQUIRY_ID, enquiryId)
                .putExtra(EnquiryHistoryActivity.PARAM_TUTOR_ID, presenter.getTutorId())));
        presenter.getEnquiryActivities(enquiryId, presenter.getTutorId());
        presenter.fetchBatches();
    }

    @Override
    public void showActivities(EnquiryListActivityModel enquiryListActivityModel) {
        // Rows are rebuilt from scratch on each callback, so a refresh never duplicates them.
        activitiesList.removeAllViews();
        for (EnquiryActivity activity : enquiryListActivityModel.getActivities()) {
            CheckBox row = new CheckBox(this);
            // An activity without an end time shows only its type; otherwise the presenter formats
            // the GMT time and it is appended to the type.
            row.setText(activity.getEndTime() == null ? activity.getType() : activity.getType() + "  "
                    + presenter.formatDateString(activity.getEndTime(), getString(R.string.date_format_Z_gmt)));
            // Each change of the box sends the activity's id with "done" to the presenter.
            row.setOnCheckedChangeListener((b, done) ->
                    presenter.updateActivity(enquiryId, activity.getId(), "done", presenter.getTutorId()));
            activitiesList.addView(row);
        }
        // The header switches to the empty message when no rows were added.
        activitiesView.setText(activitiesList.getChildCount() == 0 ? R.string.no_enquiry_activities : R.string.enquiry_follow_ups);
    }

    /**
     * Picks a date and then a time, both starting at now, and adds a follow-up of the given type
     * at that moment.
     */
    private void pickFollowUp(String type) {
        Calendar day = Calendar.getInstance();
        new DatePickerDialog(this, (d, year, month, date) -> {
            day.set(year, month, date);
            new TimePickerDialog(this, (t, hour, min) -> {
                // A time before now is refused with a toast, and nothing is sent.
                if (presenter.isBeforeNow(day, hour, min)) {
                    showToast(getString(R.string.event_time_in_past));
                    return;
                }
                // The picked local date and time are joined as text in date_format plus " H:m" and
                // converted to date_format_Z_gmt. Hour and minute are not zero-padded, which the
                // single-letter pattern accepts; for example, 9:05 is written as "9:5".
                String time = DateUtils2.toGmtTime(presenter.formatCalendarDate(day) + " " + hour + ":" + min,
                        getString(R.string.date_format) + " H:m", getString(R.string.date_format_Z_gmt));
                presenter.addActivity(enquiryId, new EnquiryActivity(type, time), presenter.getTutorId());
            }, day.get(Calendar.HOUR_OF_DAY), day.get(Calendar.MINUTE), false).show();
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE)).show();
    }

    @Override
    public void onStatusUpdated(EnquiryStatus enquiryStatus) {
        // The status shown follows the value the presenter returns, not the one tapped.
        status = enquiryStatus.getValue();
        showStatus();
        setResult(RESULT_OK);
    }

    private void showStatus() {
        String[] names = getResources().getStringArray(R.array.enquiry_statuses);
        // A value outside 1..length is shown as the raw number instead of indexing out of range.
        statusView.setText(status >= 1 && status <= names.length ? names[status - 1] : String.valueOf(status));
    }

    @Override
    public void refreshActivities() {
        setResult(RESULT_OK);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void onEnquiryDeleted() {
        setResult(RESULT_OK);
    }

    @Override
    public void onStudentAdded() {
        studentAdded = true;
        showToast(getString(R.string.student_added));
        setResult(RESULT_OK);
    }

    @Override
    public void showInvalidMobileError() {
        mobileInput.setError(getString(R.string.invalid_mobile_number));
    }

    @Override
    public void showBatches(ArrayList<BatchBaseModel> list) {
        batches.clear();
        batchList.removeAllViews();
        // A null list just clears the rows.
        if (list != null) batches.addAll(list);
        for (BatchBaseModel batch : batches) {
            CheckBox box = new CheckBox(this);
            box.setText(batch.getName());
            // The box starts from the model's selected flag and writes every change back to it,
            // and pickedBatches reads that flag.
            box.setChecked(batch.isSelected());
            box.setOnCheckedChangeListener((b, checked) -> batch.setSelected(checked));
            batchList.addView(box);
        }
    }

    /**
     * Returns a new list of the ticked batches in display order; it is empty when none are ticked.
     */
    private ArrayList<BatchBaseModel> pickedBatches() {
        ArrayList<BatchBaseModel> picked = new ArrayList<>();
        for (BatchBaseModel batch : batches) {
            if (batch.isSelected()) picked.add(batch);
        }
        return picked;
    }

    /**
     * Gives the presenter this activity wherever it needs a BaseActivity.
     */
    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }
}
