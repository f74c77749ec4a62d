/*
 * Opens the event creation screen as user 11 and checks both outcomes of the create button. With a
 * name and a ticked batch, the event is appended to the server's "events" records and the screen
 * finishes. With no batch ticked, nothing is stored and the screen stays open.
 */
package app.ui.tutor.home.timetable.create;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CreateEventActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Shared setup that waits until the batch checkboxes are inflated, because the first test
     * ticks the first child.
     */
    private CreateEventActivity open() {
        server.signIn(11);
        CreateEventActivity screen = Screens.open(CreateEventActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateEventActivity.class));
        waitFor(() -> screen.batchList.getChildCount() > 0);
        return screen;
    }

    @Test
    public void creatingAnEventForTheTickedBatchStoresItAndCloses() {
        CreateEventActivity screen = open();
        // Counting first makes the checks independent of any fixture events; the new event is
        // expected at index before, so it is appended last.
        int before = server.records().list("events").size();

        screen.nameInput.setText("Physics revision");
        ((CheckBox) screen.batchList.getChildAt(0)).setChecked(true);
        screen.createButton.performClick();

        waitFor(screen::isFinishing);
        assertEquals(before + 1, server.records().list("events").size());
        JsonObject event = server.records().list("events").get(before).getAsJsonObject();
        assertEquals("Physics revision", event.get("name").getAsString());
        // The stored batchCode is an array, and its first entry must be the code of the batch
        // behind the first checkbox.
        assertEquals(screen.batches.get(0).getBatchCode(), event.getAsJsonArray("batchCode").get(0).getAsString());
    }

    @Test
    public void withNoBatchTickedNothingIsSent() {
        CreateEventActivity screen = open();
        int before = server.records().list("events").size();

        screen.nameInput.setText("Physics revision");
        screen.createButton.performClick();
        // Nothing changes that could be waited on when no request is sent, so pending work is
        // simply given 300 ms to run before the checks.
        Screens.settle(300);

        assertFalse(screen.isFinishing());
        assertEquals(before, server.records().list("events").size());
    }
}
