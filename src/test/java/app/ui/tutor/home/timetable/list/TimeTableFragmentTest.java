/*
 * Seeds events into the server records at day offsets from today, opens the timetable through a
 * home screen's single toolbar item, and checks what tutors and students can do there. A tutor
 * sees only near-term events, can delete a row, and can edit one through the creation screen; the
 * result of that screen is fed back so the row refreshes. A student gets no add, edit or delete
 * controls, and clicking a row opens the event's test with a view intent. Events must be added
 * before openTimetable, because the list loads when the timetable opens.
 */
package app.ui.tutor.home.timetable.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.ui.student.home.StudentHomeActivity;
import app.ui.tutor.home.BaseHomeActivity;
import app.ui.tutor.home.HomeActivity;
import app.ui.tutor.home.timetable.create.CreateEventActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class TimeTableFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Builds an event for tutor 11 in org 1 tied to batch B101, appends it to the "events" records
     * and returns it so a caller can add fields. The date is local today plus daysFromToday, so
     * -30 gives a date a month back. The time of day is fixed by the pattern at 10:00 UTC, so only
     * the date varies.
     */
    private JsonObject addEvent(int id, String name, int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromToday);
        JsonObject event = new JsonObject();
        event.addProperty("id", id);
        event.addProperty("orgId", 1);
        event.addProperty("tutorId", 11);
        event.addProperty("name", name);
        JsonArray codes = new JsonArray();
        codes.add("B101");
        event.add("batchCode", codes);
        event.addProperty("startTime", new SimpleDateFormat("yyyy-MM-dd'T'10:00:00.000'Z'", Locale.ENGLISH).format(day.getTime()));
        server.records().list("events").add(event);
        return event;
    }

    /** Opens the home of the user and its toolbar's timetable. */
    private <T extends BaseHomeActivity> TimeTableFragment openTimetable(int userId, Class<T> type) {
        server.signIn(userId);
        T home = Screens.open(type, new Intent(RuntimeEnvironment.getApplication(), type));
        // Waiting for exactly one toolbar item makes RoboMenuItem(0), whose id is 0, the item that
        // opens the timetable here.
        waitFor(() -> home.toolbarItems.size() == 1);
        home.onOptionsItemSelected(new RoboMenuItem(0));
        // Gives the fragment swap started by the menu item time to take effect before the
        // container is queried and cast.
        Screens.settle(100);
        TimeTableFragment timetable = (TimeTableFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        waitFor(() -> timetable.eventList.getChildCount() > 0);
        return timetable;
    }

    private static String nameAt(TimeTableFragment timetable, int row) {
        return ((TextView) timetable.eventList.getChildAt(row).findViewById(R.id.tv_event_name)).getText().toString();
    }

    @Test
    public void tutorSeesThisWeeksEventsAndDeletesOne() {
        addEvent(80001, "Physics revision", 1);
        addEvent(80002, "Last month's quiz", -30);
        TimeTableFragment timetable = openTimetable(11, HomeActivity.class);

        // Only the event one day ahead is listed, because the one 30 days back falls outside the
        // range shown; that is why the size is 1 and not 2.
        assertEquals(1, timetable.events.size());
        assertEquals("Physics revision", nameAt(timetable, 0));
        assertEquals(View.VISIBLE, timetable.getView().findViewById(R.id.tv_add_event).getVisibility());

        timetable.eventList.getChildAt(0).findViewById(R.id.tv_delete_event).performClick();

        waitFor(() -> timetable.events.isEmpty());
        assertNull(server.records().find("events", "id", 80001));
        assertEquals(android.view.View.VISIBLE, timetable.emptyText.getVisibility());
    }

    @Test
    public void tutorRenamesAnEventFromItsRow() {
        addEvent(80003, "Physics revision", 2);
        TimeTableFragment timetable = openTimetable(11, HomeActivity.class);
        Activity home = timetable.requireActivity();

        timetable.eventList.getChildAt(0).findViewById(R.id.tv_edit_event).performClick();
        // The intent is peeked rather than taken, so Screens.follow can still open that screen,
        // and it is kept so the same intent can be answered with RESULT_OK later.
        Intent started = shadowOf(home).peekNextStartedActivity();
        CreateEventActivity edit = (CreateEventActivity) Screens.follow(home, 1000);
        assertEquals("Physics revision", edit.nameInput.getText().toString());
        edit.nameInput.setText("Physics doubt session");
        edit.createButton.performClick();
        waitFor(edit::isFinishing);
        // Delivering RESULT_OK for the started intent is what the timetable needs before its row
        // shows the new name.
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, null);

        waitFor(() -> nameAt(timetable, 0).equals("Physics doubt session"));
        assertEquals("Physics doubt session", server.records().find("events", "id", 80003).get("name").getAsString());
    }

    @Test
    public void aStudentOpensTheTestOfAnEvent() {
        JsonObject test = new JsonObject();
        test.addProperty("batchTestId", 572);
        // addEvent returns the very object held in the records, so adding "test" here changes what
        // the student's timetable loads.
        addEvent(80004, "Online Quiz 1", 1).add("test", test);
        TimeTableFragment timetable = openTimetable(21, StudentHomeActivity.class);
        assertEquals(View.GONE, timetable.getView().findViewById(R.id.tv_add_event).getVisibility());
        assertEquals(View.GONE, timetable.eventList.getChildAt(0).findViewById(R.id.tv_edit_event).getVisibility());
        assertEquals(View.GONE, timetable.eventList.getChildAt(0).findViewById(R.id.tv_delete_event).getVisibility());

        timetable.eventList.getChildAt(0).performClick();

        // The row click starts its intent asynchronously, so the test waits for it before taking
        // it off the queue.
        waitFor(() -> shadowOf(timetable.requireActivity()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(timetable.requireActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://tests.example/appear/572?student=21", opened.getDataString());
    }
}
