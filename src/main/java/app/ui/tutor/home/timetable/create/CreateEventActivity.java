/*
 * Edits one timetable event through CreateEventPresenterContract. onCreate sets a default start,
 * then either loads batches for a new event or fills the screen from the intent extras for an
 * existing one. The chosen start lives in startTime, which only onTimePicked changes, and isoTime
 * turns it into the GMT text that both create and update send.
 */
package app.ui.tutor.home.timetable.create;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import app.data.model.base.BatchBaseModel;
import app.ui.base.BaseActivity;
import app.ui.createevent.CreateEventPresenterContract;
import app.ui.createevent.CreateEventView;
import co.thanos.ykzsw.R;

/**
 * A new timetable event: its name, the batches it is for, when it starts, and whether the
 * students get an SMS about it; opened with an event, it changes that event's name and time.
 */
public class CreateEventActivity extends BaseActivity implements CreateEventView {

    public static final String PARAM_EVENT_ID = "PARAM_EVENT_ID";
    public static final String PARAM_EVENT_NAME = "param_event_name";
    public static final String PARAM_EVENT_TIME = "param_date_time";

    @Inject
    public CreateEventPresenterContract<CreateEventView> presenter;

    public EditText nameInput;
    public LinearLayout batchList;
    public TextView timeView;
    public CheckBox smsCheck;
    public TextView createButton;

    public final ArrayList<BatchBaseModel> batches = new ArrayList<>();
    /**
     * Starts as the current moment; onCreate moves it to the next day before anything shows it.
     */
    public final Calendar startTime = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_event);
        createActivityComponent().injectCreateEventActivity(this);
        presenter.onAttach(this);

        nameInput = findViewById(R.id.et_event_name);
        batchList = findViewById(R.id.ll_batches);
        timeView = findViewById(R.id.tv_event_time);
        smsCheck = findViewById(R.id.cb_send_sms);
        createButton = findViewById(R.id.tv_create_event);

        // The default start is 10:00 the next day: on a 5th at 15:30 it becomes the 6th at 10:00,
        // seconds 0.
        startTime.add(Calendar.DATE, 1);
        onTimePicked(startTime, 10, 0);
        int eventId = getIntent().getIntExtra(PARAM_EVENT_ID, 0);
        // Edit mode returns early: no batch list is fetched and the create listener is never set.
        if (eventId != 0) {
            showEvent(eventId);
            return;
        }
        createButton.setOnClickListener(v -> presenter.createEvent(nameInput.getText().toString().trim(),
                batches, isoTime(), smsCheck.isChecked()));
        presenter.fetchBatchList();
    }

    private void showEvent(int eventId) {
        nameInput.setText(getIntent().getStringExtra(PARAM_EVENT_NAME));
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.date_format_Z_gmt), Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Calendar day = Calendar.getInstance();
            // Read in GMT with the same pattern isoTime writes, so an unchanged time goes back out
            // as it came in; a missing extra or non-matching text lands in the catch and keeps the
            // default start.
            day.setTime(format.parse(getIntent().getStringExtra(PARAM_EVENT_TIME)));
            onTimePicked(day, day.get(Calendar.HOUR_OF_DAY), day.get(Calendar.MINUTE));
        } catch (ParseException | NullPointerException e) {
            showToast(getString(R.string.some_error));
        }
        createButton.setText(R.string.update_event);
        createButton.setOnClickListener(v -> presenter.updateEvent(eventId, isoTime(),
                nameInput.getText().toString().trim(), smsCheck.isChecked()));
    }

    public void onTimePicked(Calendar day, int hourOfDay, int minute) {
        // A past time is refused with a toast and changes neither startTime nor the shown text.
        if (presenter.isTimeInPast(day, hourOfDay, minute)) {
            showToast(getString(R.string.event_time_in_past));
            return;
        }
        // The day's fields are read before set runs, so passing startTime itself as day, as
        // onCreate does, works.
        startTime.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH),
                hourOfDay, minute, 0);
        // Shown in the device's locale and time zone, 12-hour with AM/PM, while isoTime sends GMT.
        timeView.setText(new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(startTime.getTime()));
    }

    private String isoTime() {
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.date_format_Z_gmt), Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(startTime.getTime());
    }

    @Override
    public void showBatches(ArrayList<BatchBaseModel> list) {
        batches.clear();
        batchList.removeAllViews();
        if (list == null) return;
        batches.addAll(list);
        for (BatchBaseModel batch : batches) {
            CheckBox box = new CheckBox(this);
            box.setText(batch.getName());
            box.setChecked(batch.isSelected());
            // Ticking a box sets the flag on the same BatchBaseModel that the create click later
            // passes in batches.
            box.setOnCheckedChangeListener((b, checked) -> batch.setSelected(checked));
            batchList.addView(box);
        }
    }

    @Override
    public void showSelectBatchError() {
        showToast(getString(R.string.select_batch_for_event));
    }

    @Override
    public void showEventsResult(boolean notify, boolean forBatch) {
        // Only a toast; this screen stays open here.
        showToast(getString(notify ? R.string.event_created_notified : R.string.event_created));
    }

    @Override
    public void onEventUpdated() {
        // RESULT_OK is what makes TimeTableFragment reload its events when this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDataChanged() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }
}
