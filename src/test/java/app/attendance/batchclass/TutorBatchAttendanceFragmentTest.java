/*
 * Drives the batch details screen against a local test server seeded by AttendanceRecords,
 * checking the attendance tab end to end. Each test signs a user in through the data manager,
 * opens batch B30001, switches the pager to the attendance tab, and waits until today's two
 * classes are listed. The tests then cover four cases: marking attendance and reading the stored
 * record back, refusing the faculty, the date picker's lower bound, and the attendance list
 * reloading after a class is deleted in the classes tab. A fresh server starts before each test
 * and is shut down after it.
 */
package app.attendance.batchclass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Instant;
import java.util.Calendar;

import app.CoachingApplication;
import app.batch.timings.BatchTimingsFragment;
import app.ui.tutor.batchTimings.BatchClassesFragment;
import app.chat.enums.AppHelper;
import app.ui.tutor.attendance.AttendanceActivity;
import app.ui.tutor.batchdetails.BatchDetailsActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class TutorBatchAttendanceFragmentTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        AttendanceRecords.add(server);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * The value returned by signIn is stored as the last mode, the role is set to tutor and the
     * org id to the user id; the one-element array hands the opened activity back to the caller
     * alongside the list.
     */
    private RecyclerView openAttendanceTab(int userId, BatchDetailsActivity[] screen) {
        ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataManager()
                .setLastMode(server.records().signIn(userId));
        ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataManager()
                .setLastReadId(AppHelper.UserRole.TUTOR.getValue());
        ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataManager()
                .setOrgId(userId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchDetailsActivity.class)
                .putExtra(BatchDetailsActivity.PARAM_BATCH_CODE, "B30001");
        screen[0] = Screens.open(BatchDetailsActivity.class, intent);
        Screens.settle(500);
        // Pager index 2 is the attendance tab, and index 3 is the classes tab used further down.
        screen[0].binding.viewPager.setCurrentItem(2);
        // A count of two means both of today's classes have loaded.
        Screens.waitFor(() -> events(screen[0]) != null && events(screen[0]).getAdapter().getItemCount() == 2);
        return events(screen[0]);
    }

    private static RecyclerView events(BatchDetailsActivity screen) {
        // Returns the first attendance fragment that has a view; pager fragments without a view
        // are skipped.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof TutorBatchAttendanceFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_events);
            }
        }
        return null;
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at 1080×1920 makes the list bind its visible rows, so the
        // holder at that position can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheDaysClassesAndMarksAttendanceOfAClass() {
        BatchDetailsActivity[] screen = new BatchDetailsActivity[1];
        RecyclerView list = openAttendanceTab(30101, screen);
        // Row 0 is the 10:00 Physics class and row 1 the 12:00 Mathematics class.
        assertEquals("Physics", text(list, 0, R.id.tvHeading));
        assertEquals("Mark Attendance", text(list, 0, R.id.tv_status));
        assertEquals("Mathematics", text(list, 1, R.id.tvHeading));

        row(list, 0).performClick();
        AttendanceActivity marking = (AttendanceActivity) Screens.follow(screen[0], 2000);
        RecyclerView students = marking.findViewById(R.id.rv_students);
        Screens.waitFor(() -> students.getAdapter().getItemCount() == 2);
        ((CheckBox) row(students, 1)).setChecked(false);
        assertEquals("Present - 1/2", ((TextView) marking.findViewById(R.id.tv_present_count)).getText().toString());
        marking.findViewById(R.id.btn_save).performClick();
        Screens.waitFor(marking::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(marking).getResultCode());

        // The newest attendance record holds this save; only 30201 remains present, so 30202 was
        // the unchecked row.
        JsonArray marks = server.records().list("attendance");
        JsonObject mark = marks.get(marks.size() - 1).getAsJsonObject();
        assertEquals("[30201]", mark.get("presentStudentIds").toString());
    }

    @Test
    public void aFacultyWithoutTheAttendancePermissionIsRefused() {
        BatchDetailsActivity[] screen = new BatchDetailsActivity[1];
        // 30102 is the faculty, and row 1 is its own Mathematics class, yet the tap only shows a
        // toast and starts no activity.
        RecyclerView list = openAttendanceTab(30102, screen);
        row(list, 1).performClick();
        Screens.settle(200);
        assertEquals("You don’t have attendance permissions!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(screen[0]).getNextStartedActivity());
    }

    @Test
    public void theDatePickerStartsAtTheBatchsCreationDay() {
        // Replaces createdAt with a form without milliseconds; the picker's minimum is expected to
        // be that exact instant, not midnight of that day.
        server.records().find("batches", "batchCode", "B30001").addProperty("createdAt", "2026-01-01T10:00:00Z");
        BatchDetailsActivity[] screen = new BatchDetailsActivity[1];
        RecyclerView list = openAttendanceTab(30101, screen);
        // Climbs from the list to the nearest ancestor that holds the date row.
        View tab = (View) list.getParent();
        while (tab.findViewById(R.id.ll_date) == null) tab = (View) tab.getParent();
        tab.findViewById(R.id.ll_date).performClick();
        Screens.settle(300);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(Instant.parse("2026-01-01T10:00:00Z").toEpochMilli(), picker.getDatePicker().getMinDate());
    }

    @Test
    public void removingTodaysClassInTheClassesTabReloadsTheAttendanceTab() {
        BatchDetailsActivity[] screen = new BatchDetailsActivity[1];
        openAttendanceTab(30101, screen);
        screen[0].binding.viewPager.setCurrentItem(3);
        Screens.waitFor(() -> classesDay(screen[0]) != null && classesDay(screen[0]).getView() != null
                && ((RecyclerView) classesDay(screen[0]).getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        BatchTimingsFragment day = classesDay(screen[0]);
        row(day.getView().findViewById(R.id.recyclerView), 0).performClick();
        Screens.settle(200);
        ((ViewGroup) day.getChildFragmentManager().getFragments().get(0).getView()).getChildAt(1).performClick();
        Screens.settle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        // Calendar counts Sunday as 1, so subtracting 1 gives the records' day number; today's
        // 10:00 class has id 30001 plus that number.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        Screens.waitFor(() -> server.records().find("batchClasses", "id", 30001 + today) == null);
        // The delete's answer reloads the day and posts the refresh event; wait for it before going back.
        Screens.waitFor(() -> ((RecyclerView) day.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);

        screen[0].binding.viewPager.setCurrentItem(2);
        // The count reaches one only after the attendance list reloads, and the class left is
        // Mathematics.
        Screens.waitFor(() -> events(screen[0]).getAdapter().getItemCount() == 1);
        assertEquals("Mathematics", text(events(screen[0]), 0, R.id.tvHeading));
    }

    /**
     * Returns the day page shown in the classes fragment, or null until that fragment has a view.
     */
    private static BatchTimingsFragment classesDay(BatchDetailsActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof BatchClassesFragment && f.getView() != null) return ((BatchClassesFragment) f).currentDay();
        }
        return null;
    }
}
