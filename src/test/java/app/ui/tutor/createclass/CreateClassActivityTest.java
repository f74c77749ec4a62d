/*
 * Robolectric tests of adding and updating one class in a batch's timetable. Both screens get the
 * batch and the day through intent extras. Both wait until their subject and faculty spinners have
 * adapters from the fake server, then save. The tests then look the stored class up in the
 * batchClasses records by day or id.
 */
package app.ui.tutor.createclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.chat.enums.AppHelper;
import app.data.model.batch.overview.Timing;
import stubs.run.Screens;
import stubs.run.ServerRule;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateClassActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        // The role is passed explicitly, so the session is a tutor's.
        server.signIn(11, AppHelper.UserRole.TUTOR);
    }

    /**
     * Builds an intent for either screen with batch id, batch code B901 and day 2 shown as Tue.
     * Only the batch id varies between tests.
     */
    private static Intent batch(Class<?> host, int batchId) {
        return new Intent(RuntimeEnvironment.getApplication(), host).putExtra("PARAM_BATCH_ID", batchId)
                .putExtra("PARAM_BATCH_CODE", "B901").putExtra("PARAM_DAY_SELECTED", 2)
                .putExtra("PARAM_DAY_SELECTED_STR", "Tue");
    }

    @Test
    public void addsAClassWithTheChosenFacultyOnTheTabsDay() {
        CreateClassActivity screen = Screens.open(CreateClassActivity.class, batch(CreateClassActivity.class, 901));
        // Both spinners must be filled before a selection is made. Each holds two entries for
        // batch 901.
        Screens.waitFor(() -> screen.facultySpinner.getAdapter() != null && screen.subjectSpinner.getAdapter() != null);
        assertEquals(2, screen.subjectSpinner.getAdapter().getCount());
        assertEquals(2, screen.facultySpinner.getAdapter().getCount());
        // Faculty position 1 is user 12. Subject stays at position 0, which is subject 100.
        screen.facultySpinner.setSelection(1);
        Screens.settle(100);

        // No time is entered, so the stored class carries the default 09:00:00 to 10:00:00.
        screen.saveButton.performClick();
        Screens.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The class is found by day 2, the day passed in the intent extras.
        JsonObject added = server.records().find("batchClasses", "day", 2);
        assertEquals(100, added.get("subjectId").getAsInt());
        assertEquals(12, added.get("facultyId").getAsInt());
        assertEquals("09:00:00", added.get("start").getAsString());
        assertEquals("10:00:00", added.get("end").getAsString());
    }

    @Test
    public void withoutABatchNothingIsLoadedOrSent() {
        // A batch id of -1 means no lists are loaded and saving neither sends anything nor closes
        // the screen.
        CreateClassActivity screen = Screens.open(CreateClassActivity.class, batch(CreateClassActivity.class, -1));
        Screens.settle(500);
        screen.saveButton.performClick();
        Screens.settle(500);
        assertEquals(null, screen.subjectSpinner.getAdapter());
        assertFalse(screen.isFinishing());
        assertEquals(null, server.records().find("batchClasses", "day", 2));
    }

    @Test
    public void updatesAClassesSubject() {
        // The timing names user 11 as its faculty, and the test expects facultyId 11 after saving.
        // Only the subject is changed.
        Timing timing = new Gson().fromJson("{\"id\":902,\"classId\":902,\"day\":1,\"start\":\"09:00:00\","
                + "\"end\":\"10:00:00\",\"subjectName\":\"Physics\",\"facultyName\":\"" + server.records()
                .find("users", "id", 11).get("name").getAsString() + "\"}", Timing.class);
        UpdateClassActivity screen = Screens.open(UpdateClassActivity.class,
                batch(UpdateClassActivity.class, 901).putExtra("PARAM_TIMING", timing));
        Screens.waitFor(() -> screen.facultySpinner.getAdapter() != null && screen.subjectSpinner.getAdapter() != null);
        // Subject position 1 is subject 101, the value expected after the update.
        screen.subjectSpinner.setSelection(1);
        Screens.settle(100);
        screen.saveButton.performClick();
        Screens.waitFor(screen::isFinishing);
        JsonObject changed = server.records().find("batchClasses", "id", 902);
        assertEquals(101, changed.get("subjectId").getAsInt());
        assertEquals(11, changed.get("facultyId").getAsInt());
        assertTrue(screen.isFinishing());
    }
}
