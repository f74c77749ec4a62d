/*
 * Robolectric tests that open the manual add-student screen for a batch code, type a name and a
 * mobile number, and press add. Each test then checks either the fake server's stored records or
 * the screen's list of students that were not added. Every test runs signed in as user 11, set up
 * before it. The add helper drives the screen and returns it, so a test can wait on the screen's
 * views.
 */
package app.ui.tutor.batchdetails.students.addstudent.addmanually;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class AddContactManuallyActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each add reaches the server as user 11.
        server.signIn(11);
    }

    private AddContactManuallyActivity add(String batchCode, String name, String mobile) {
        // The batch code goes in as an intent extra. Name and mobile are typed before the click,
        // so the click handler reads both filled fields.
        AddContactManuallyActivity screen = Screens.open(AddContactManuallyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddContactManuallyActivity.class).putExtra(AddContactManuallyActivity.PARAM_BATCH_CODE, batchCode));
        ((EditText) screen.findViewById(R.id.et_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_mobile)).setText(mobile);
        screen.findViewById(R.id.btn_add_student).performClick();
        return screen;
    }

    @Test
    public void aTypedInStudentJoinsTheBatch() {
        add("B103", "Nisha Rao", "98765 43210");
        // Polls until the success toast shows, so the server's users list is read only after the
        // add has gone through.
        waitFor(() -> "Student(s) added successfully !!".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject nisha = null;
        for (JsonElement e : server.records().list("users")) {
            // The number was typed as "98765 43210" but is matched as "9876543210", so the stored
            // mobile must have the space removed. If no user matches, nisha stays null and the
            // next line throws.
            if (e.getAsJsonObject().has("mobile") && "9876543210".equals(e.getAsJsonObject().get("mobile").getAsString())) nisha = e.getAsJsonObject();
        }
        assertEquals("Nisha Rao", nisha.get("name").getAsString());
        // Batch record 103 must list the new user's id among its studentIds.
        assertTrue(server.records().find("batches", "id", 103).getAsJsonArray("studentIds").contains(nisha.get("id")));
    }

    @Test
    public void aStudentAlreadyInTheBatchIsListedAsNotAdded() {
        AddContactManuallyActivity screen = add("B101", "Kabir", "9000000022");
        // Waits until the invalid-students text is non-empty, which is when the server's answer
        // has been shown.
        waitFor(() -> ((TextView) screen.findViewById(R.id.tv_invalid_students)).getText().length() > 0);
        assertEquals("Kabir Student was not added", ((TextView) screen.findViewById(R.id.tv_invalid_students)).getText().toString());
    }
}
