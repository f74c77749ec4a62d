/*
 * Tests the enquiry details screen against the stubbed server: listing and deleting follow-ups,
 * refusing bad input before any request, cycling the status, reading the history, and adding a
 * follow-up through the date and time pickers. Screens are opened either directly with an enquiry
 * id and name, or by tapping the first row of the enquiries list and following the activity it
 * starts. Every opening waits until the activities text is filled, which marks that the details
 * have loaded. Results are checked both on screen and in the server's enquiries and
 * enquiryActivities records.
 */
package app.ui.tutor.enquiry.details;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import app.ui.tutor.enquiry.details.history.EnquiryHistoryActivity;
import app.ui.tutor.enquiry.list.EnquiriesActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class EnquiryDetailsActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Opens by id, passing a name as an extra; waiting on the activities text stops tests from
     * acting before the details arrive.
     */
    private EnquiryDetailsActivity open(int enquiryId) {
        server.signIn(11);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnquiryDetailsActivity.class)
                .putExtra(EnquiryDetailsActivity.PARAM_ENQUIRY_ID, enquiryId)
                .putExtra(EnquiryDetailsActivity.PARAM_NAME, "Riya Sharma");
        EnquiryDetailsActivity screen = Screens.open(EnquiryDetailsActivity.class, intent);
        waitFor(() -> screen.activitiesView.getText().length() > 0);
        return screen;
    }

    /**
     * Reaches the details through the real list so the intent is built by the list screen;
     * Screens.follow returns the activity that the tap launched.
     */
    private EnquiryDetailsActivity openFromList() {
        server.signIn(11);
        EnquiriesActivity list = Screens.open(EnquiriesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnquiriesActivity.class));
        waitFor(() -> !list.enquiries.isEmpty());
        Screens.settle(50);
        list.enquiriesList.findViewHolderForAdapterPosition(0).itemView.performClick();
        EnquiryDetailsActivity screen = (EnquiryDetailsActivity) Screens.follow(list, 1000);
        waitFor(() -> screen.activitiesView.getText().length() > 0);
        return screen;
    }

    /**
     * Joins each child's text with a newline, treating every child of the activities container as
     * a TextView, which covers checkbox rows since CheckBox extends TextView.
     */
    private static String shownActivities(EnquiryDetailsActivity screen) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < screen.activitiesList.getChildCount(); i++) {
            shown.append(((TextView) screen.activitiesList.getChildAt(i)).getText()).append('\n');
        }
        return shown.toString();
    }

    /**
     * Acts like a user adding a call: tapping the add-call view opens a date dialog, and
     * confirming it opens a time dialog; the short settle lets that second dialog appear before it
     * is fetched as the latest one.
     */
    private static void pickFollowUp(EnquiryDetailsActivity screen, Calendar at) {
        screen.findViewById(R.id.tv_add_call).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so the value passes through
        // unchanged.
        date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DATE));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle(50);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void showsTheOpenFollowUpsAndDeletingRemovesTheEnquiry() {
        EnquiryDetailsActivity screen = open(800);
        String shown = shownActivities(screen);
        // The shown text is the assertion message, so a failure reports what was actually listed.
        assertTrue(shown, shown.contains("CALL") && shown.contains("VISIT"));

        screen.deleteButton.performClick();

        waitFor(screen::isFinishing);
        assertNull(server.records().find("enquiries", "id", 800));
    }

    @Test
    public void aShortMobileNumberIsRefusedBeforeAnyRequest() {
        EnquiryDetailsActivity screen = open(801);

        // Five digits is short enough to be refused; the field error and the unset studentAdded
        // flag show no student was created.
        screen.mobileInput.setText("98123");
        screen.addStudentButton.performClick();
        Screens.settle(300);

        assertNotNull(screen.mobileInput.getError());
        assertFalse(screen.studentAdded);
    }

    @Test
    public void tappingTheStatusMovesTheEnquiryToTheNextStatus() {
        EnquiryDetailsActivity screen = openFromList();
        JsonObject enquiry = server.records().find("enquiries", "name", screen.nameView.getText().toString());
        // Statuses are stored as 1-based numbers into this array, so status n is shown as names[n
        // - 1].
        String[] names = screen.getResources().getStringArray(R.array.enquiry_statuses);
        int before = enquiry.get("status").getAsInt();
        assertEquals(names[before - 1], screen.statusView.getText().toString());

        screen.statusView.performClick();

        // The next status wraps around: with four names, status 4 gives 4 % 4 = 0, so names[0] is
        // shown and status 1 stored; status 2 gives names[2] and stored status 3.
        waitFor(() -> names[before % names.length].equals(screen.statusView.getText().toString()));
        assertEquals(before % names.length + 1, enquiry.get("status").getAsInt());
    }

    @Test
    public void historyListsAStatusChangeAboveTheEnquirysCreation() {
        EnquiryDetailsActivity screen = openFromList();
        // The status text before and after one tap is captured so the history row can be compared
        // word for word.
        String before = screen.statusView.getText().toString();
        screen.statusView.performClick();
        waitFor(() -> !before.equals(screen.statusView.getText().toString()));
        String after = screen.statusView.getText().toString();

        screen.findViewById(R.id.tv_enquiry_history).performClick();
        EnquiryHistoryActivity history = (EnquiryHistoryActivity) Screens.follow(screen, 1000);
        // Two history entries are expected: the status change, newest, at position 0 and the
        // creation entry below it.
        waitFor(() -> history.history.size() == 2);
        Screens.settle(50);
        assertEquals("Status changed from " + before + " to " + after, rowText(history, 0, R.id.tv_description));
        assertTrue(rowText(history, 0, R.id.tv_updated_at).endsWith(" by Asha Tutor"));
        assertEquals("Enquiry created", rowText(history, 1, R.id.tv_description));
        assertTrue(rowText(history, 1, R.id.tv_updated_at).contains("2026"));
    }

    /**
     * Reads one text view from a bound history row; callers settle first so the view holder is not
     * null.
     */
    private static String rowText(EnquiryHistoryActivity history, int position, int id) {
        return ((TextView) history.historyList.findViewHolderForAdapterPosition(position).itemView.findViewById(id))
                .getText().toString();
    }

    @Test
    public void aFollowUpAddedForAPickedTimeIsListedAndTickingItMarksItDone() {
        EnquiryDetailsActivity screen = openFromList();
        int enquiryId = server.records().find("enquiries", "name", screen.nameView.getText().toString()).get("id").getAsInt();
        // One year ahead at 10:30 keeps the follow-up in the future whenever the test runs.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.YEAR, 1);
        at.set(Calendar.HOUR_OF_DAY, 10);
        at.set(Calendar.MINUTE, 30);

        pickFollowUp(screen, at);

        waitFor(() -> shownActivities(screen).contains("CALL"));
        JsonObject added = null;
        // Scans all activities and keeps the last one belonging to this enquiry, taken as the one
        // just added.
        for (JsonElement e : server.records().list("enquiryActivities")) {
            if (e.getAsJsonObject().get("enquiryId").getAsInt() == enquiryId) added = e.getAsJsonObject();
        }
        // The stored endTime is in UTC with seconds fixed at zero because the pickers set only
        // hours and minutes; formatting the same instant this way gives the expected string.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:00.000'Z'", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(utc.format(at.getTime()), added.get("endTime").getAsString());

        // The new follow-up is taken to be the last child; ticking it should mark it done on the
        // server and drop it from the open list.
        int rows = screen.activitiesList.getChildCount();
        ((CheckBox) screen.activitiesList.getChildAt(rows - 1)).setChecked(true);

        waitFor(() -> screen.activitiesList.getChildCount() == rows - 1);
        assertEquals("done", added.get("status").getAsString());
    }

    @Test
    public void aFollowUpInThePastIsRefusedBeforeAnyRequest() {
        EnquiryDetailsActivity screen = open(801);
        int activities = server.records().list("enquiryActivities").size();
        Calendar at = Calendar.getInstance();
        // One day back at the current time lies in the past, so the screen must show the past-time
        // message and send nothing, leaving the activities count unchanged.
        at.add(Calendar.DATE, -1);

        pickFollowUp(screen, at);
        Screens.settle(300);

        assertEquals(screen.getString(R.string.event_time_in_past), ShadowToast.getTextOfLatestToast());
        assertEquals(activities, server.records().list("enquiryActivities").size());
    }
}
