package app.ui.tutor.home.timetable.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class TimeTableFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private void addEvent(int id, String name, int daysFromToday) {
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
    }

    @Test
    public void tutorSeesThisWeeksEventsAndDeletesOne() {
        addEvent(80001, "Physics revision", 1);
        addEvent(80002, "Last month's quiz", -30);
        server.signIn(11);
        TimeTableHostActivity host = Screens.open(TimeTableHostActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TimeTableHostActivity.class));
        TimeTableFragment timetable = (TimeTableFragment) host.getSupportFragmentManager()
                .findFragmentById(TimeTableHostActivity.CONTAINER);
        waitFor(() -> timetable.eventList.getChildCount() > 0);

        assertEquals(1, timetable.events.size());
        assertEquals("Physics revision",
                ((TextView) timetable.eventList.getChildAt(0).findViewById(R.id.tv_event_name)).getText().toString());

        timetable.eventList.getChildAt(0).findViewById(R.id.tv_delete_event).performClick();

        waitFor(() -> timetable.events.isEmpty());
        assertNull(server.records().find("events", "id", 80001));
        assertEquals(android.view.View.VISIBLE, timetable.emptyText.getVisibility());
    }
}
