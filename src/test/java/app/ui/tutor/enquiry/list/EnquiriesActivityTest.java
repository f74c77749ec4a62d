/*
 * Drives the tutor's enquiries list against the in-test server and checks paging, sorting,
 * caretaker narrowing, the details screen and the filter screen. Each test signs in, opens the
 * list through open(), and waits for the first page before asserting. Expected values are often
 * counted straight from server.records(), so the tests follow the data rather than fixed totals.
 * Screens started for a result are opened with Screens.follow, and their results are handed back
 * by hand through the Robolectric shadow. Recreation is tested on a controller-built filter
 * screen.
 */
package app.ui.tutor.enquiry.list;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;


import app.data.model.enquiry.Enquiry;
import app.ui.tutor.enquiry.details.EnquiryDetailsActivity;
import app.ui.tutor.enquiry.list.filter.EnquiryFilterActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class EnquiriesActivityTest {

    /**
     * User id every test signs in as; 12, used below, is the assignedLead value that caretaker and
     * tutor filtering is checked against.
     */
    private static final int TUTOR = 11;

    /**
     * Gives each test its own server; records() exposes stored JSON lists that tests read to
     * compute expectations and edit to set up cases.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Returns only after at least one page has arrived, so callers can assert on enquiries and
     * countView without racing the first load.
     */
    private EnquiriesActivity open() {
        server.signIn(TUTOR);
        EnquiriesActivity screen = Screens.open(EnquiriesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnquiriesActivity.class));
        waitFor(() -> !screen.enquiries.isEmpty());
        return screen;
    }


    /**
     * A RecyclerView binds holders only for laid-out positions, so the row is scrolled into view
     * and given 50 ms to settle; otherwise findViewHolderForAdapterPosition returns null and the
     * cast throws.
     */
    private static String rowName(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screens.settle(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_enquiry_name)).getText().toString();
    }

    @Test
    public void showsTheNewestEnquiriesFirstAndSortCanBeByFollowup() {
        EnquiriesActivity screen = open();

        // The first page holds 30 rows while the header shows the server total of 31, so paging
        // has one more row to fetch.
        assertEquals(30, screen.enquiries.size());
        assertEquals("31 Enquiries", screen.countView.getText().toString());
        assertEquals("Harsh Vora", rowName(screen.enquiriesList, 0));

        // The second click lands on the followup sort; the label is checked first, and the
        // reordered list is awaited because reloading is asynchronous.
        screen.sortView.performClick();
        screen.sortView.performClick();
        assertEquals("Followup date and time", screen.sortView.getText().toString());
        waitFor(() -> "Kavya Pillai".equals(rowName(screen.enquiriesList, 0)));
    }

    @Test
    public void reachingTheEndLoadsTheLastPageThenStops() {
        EnquiriesActivity screen = open();

        // Scrolling to the last loaded row (index 29 of 30) triggers the next page, which brings
        // in the single remaining enquiry: 30 + 1 = 31.
        screen.enquiriesList.scrollToPosition(29);
        waitFor(() -> screen.enquiries.size() == 31);
        assertEquals("31 Enquiries", screen.countView.getText().toString());

        // With 31 of 31 loaded, reaching the end again must not fetch more; the 300 ms settle
        // gives any stray request time to change the size.
        screen.enquiriesList.scrollToPosition(30);
        Screens.settle(300);
        assertEquals(31, screen.enquiries.size());
    }

    @Test
    public void aCaretakerNarrowsTheListToTheirLeads() {
        EnquiriesActivity screen = open();
        // The caretaker strip is ready once it holds two entries; the second entry is the one
        // whose leads are counted here.
        waitFor(() -> screen.caretakerList.getChildCount() == 2);
        int leads = 0;
        for (JsonElement e : server.records().list("enquiries")) {
            if (e.getAsJsonObject().get("assignedLead").getAsInt() == 12) leads++;
        }
        // Copied into an effectively final local so the waitFor lambda can capture it.
        int expected = leads;

        // Every enquiry left after the tap must have assignedLead 12, and the list length must
        // equal the server-side count.
        screen.caretakerList.getChildAt(1).performClick();

        waitFor(() -> screen.enquiries.size() == expected);
        for (Enquiry enquiry : screen.enquiries) assertEquals(12, (int) enquiry.getAssignedLead());
    }

    @Test
    public void anEnquiryOpensAndItsEnquirerJoinsOnlyTheTickedBatch() {
        EnquiriesActivity screen = open();
        String name = rowName(screen.enquiriesList, 0);
        // Taps the first row; follow picks up the started details screen within 1000 ms, and its
        // name must match the tapped row.
        screen.enquiriesList.findViewHolderForAdapterPosition(0).itemView.performClick();
        EnquiryDetailsActivity details = (EnquiryDetailsActivity) Screens.follow(screen, 1000);
        assertEquals(name, details.nameView.getText().toString());
        // Index 1 is ticked, so at least two batch boxes must exist before the check.
        waitFor(() -> details.batchList.getChildCount() > 1);

        ((CheckBox) details.batchList.getChildAt(1)).setChecked(true);
        // The mobile number is read before adding, because the new user is looked up on the server
        // by it afterwards.
        String mobile = details.mobileInput.getText().toString();
        details.addStudentButton.performClick();

        waitFor(() -> details.studentAdded);
        JsonObject student = server.records().find("users", "mobile", mobile);
        JsonPrimitive id = new JsonPrimitive(student.get("id").getAsInt());
        // details.batches index 1 matches the ticked box at index 1; each server batch must list
        // the new student's id exactly when its batchCode is the picked one.
        String picked = details.batches.get(1).getBatchCode();
        for (JsonElement e : server.records().list("batches")) {
            JsonObject batch = e.getAsJsonObject();
            boolean in = batch.getAsJsonArray("studentIds").contains(id);
            if (batch.get("batchCode").getAsString().equals(picked)) assertTrue(in); else assertFalse(in);
        }
    }

    @Test
    public void theFilterScreenNarrowsTheListByStatusFollowupTutorAndBatch() {
        EnquiriesActivity screen = open();
        waitFor(() -> screen.caretakerList.getChildCount() == 2);
        screen.findViewById(R.id.tv_enquiry_filter).performClick();
        // The request intent is peeked, not consumed, so it can be paired with the filter's result
        // in receiveResult below.
        Intent asked = shadowOf(screen).peekNextStartedActivityForResult().intent;
        EnquiryFilterActivity filter = (EnquiryFilterActivity) Screens.follow(screen, 1000);
        // Tutor and batch boxes use their ids as view ids (tutor 12, batch 101), so waiting for
        // findViewById(101) confirms the batch list has loaded.
        waitFor(() -> filter.tutorList.getChildCount() == 2 && filter.batchList.findViewById(101) != null);
        ((CheckBox) filter.statusList.getChildAt(0)).setChecked(true);
        ((CheckBox) filter.followupList.getChildAt(0)).setChecked(true);
        ((CheckBox) filter.tutorList.findViewById(12)).setChecked(true);
        ((CheckBox) filter.batchList.findViewById(101)).setChecked(true);
        // Apply must finish the filter screen; Robolectric does not pass the result back, so
        // receiveResult feeds the filter's result intent to the list screen by hand.
        filter.findViewById(R.id.tv_filter_apply).performClick();
        assertTrue(filter.isFinishing());
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, shadowOf(filter).getResultIntent());

        // Counts enquiries that meet all four ticked conditions; has("batchId") guards records
        // without a batch before getAsInt is called.
        int expected = 0;
        for (JsonElement e : server.records().list("enquiries")) {
            JsonObject enquiry = e.getAsJsonObject();
            if (enquiry.get("status").getAsInt() == 1 && enquiry.get("recentFollowUpType").getAsInt() == 1
                    && enquiry.get("assignedLead").getAsInt() == 12
                    && enquiry.has("batchId") && enquiry.get("batchId").getAsInt() == 101) expected++;
        }
        int count = expected;
        // Keeps the test meaningful: the filter must match something and must drop at least one of
        // the 31 enquiries.
        assertTrue(count > 0 && count < 31);
        waitFor(() -> screen.enquiries.size() == count);
        assertEquals(count + " Enquiries", screen.countView.getText().toString());
        for (Enquiry enquiry : screen.enquiries) assertEquals(12, (int) enquiry.getAssignedLead());
    }

    @Test
    public void theTicksOfTheFilterScreenOutliveItsRecreation() {
        server.signIn(TUTOR);
        // Built through a controller instead of Screens.open so that recreate() is available.
        ActivityController<EnquiryFilterActivity> controller = Robolectric.buildActivity(EnquiryFilterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnquiryFilterActivity.class)).setup();
        waitFor(() -> controller.get().tutorList.getChildCount() == 2);
        ((CheckBox) controller.get().statusList.getChildAt(1)).setChecked(true);
        ((CheckBox) controller.get().tutorList.findViewById(12)).setChecked(true);

        // Recreation rebuilds the activity, so the ticks must be restored from saved state. The
        // untouched followup box at index 1 must stay clear, which catches restoring too much.
        controller.recreate();
        EnquiryFilterActivity filter = controller.get();
        // The tutor list reloads after recreation, so its boxes exist only once both entries are
        // back.
        waitFor(() -> filter.tutorList.getChildCount() == 2);
        assertTrue(((CheckBox) filter.statusList.getChildAt(1)).isChecked());
        assertFalse(((CheckBox) filter.followupList.getChildAt(1)).isChecked());
        assertTrue(((CheckBox) filter.tutorList.findViewById(12)).isChecked());
    }
}
