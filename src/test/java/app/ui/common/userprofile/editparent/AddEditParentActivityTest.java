/*
 * Drives the parent add and edit screen in Robolectric against the rule's fake server records.
 * Each test opens the screen with intent extras, fills the name and mobile fields and clicks done.
 * It then waits for the screen to finish and reads the stored user back from the records. The add
 * case checks the empty-name toast and how the name and number are normalised. The edit case
 * checks that the name is pre-filled from the extras and rewritten in place.
 */
package app.ui.common.userprofile.editparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static stubs.run.Screens.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class AddEditParentActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        // JUnit runs @Before inside the rule, so the server exists when user 11 is signed in ahead
        // of every test.
        server.signIn(11);
    }

    private AddEditParentActivity open(Intent extras) {
        // Sets the component on the caller's intent, so callers only supply the extras.
        return Screens.open(AddEditParentActivity.class,
                extras.setClass(RuntimeEnvironment.getApplication(), AddEditParentActivity.class));
    }

    @Test
    public void addsAParentWithTheNumberTrimmedToTenDigits() {
        AddEditParentActivity screen = open(new Intent().putExtra("EXTRA_STUDENT_ID", 23));
        screen.findViewById(R.id.btn_done).performClick();
        // With both fields still empty, done is refused with a toast asking for the name.
        assertEquals("Please enter the parent's name", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_name)).setText("Neha (Mother)");
        ((EditText) screen.findViewById(R.id.et_mobile)).setText("+91 98765-43210");
        screen.findViewById(R.id.btn_done).performClick();
        waitFor(screen::isFinishing);
        // The typed "+91 98765-43210" is stored as "9876543210", without the country code, the
        // space and the dash, leaving ten digits; "Neha (Mother)" loses its parentheses and
        // becomes "Neha Mother".
        JsonObject parent = server.records().find("users", "mobile", "9876543210");
        assertNotNull(parent);
        assertEquals("Neha Mother", parent.get("name").getAsString());
        // The new parent is linked to student 23 from the extra, as the first entry of parentOf.
        assertEquals(new JsonPrimitive(23), parent.getAsJsonArray("parentOf").get(0));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }

    @Test
    public void editsTheParentsName() {
        AddEditParentActivity screen = open(new Intent().putExtra("EXTRA_STUDENT_ID", 21)
                .putExtra("EXTRA_PARENT_ID", 31).putExtra("EXTRA_USER_NAME", "Sunil Parent"));
        assertEquals("Sunil Parent", ((EditText) screen.findViewById(R.id.et_name)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_name)).setText("Sunil Mehta");
        screen.findViewById(R.id.btn_done).performClick();
        waitFor(screen::isFinishing);
        assertEquals("Sunil Mehta", server.records().find("users", "id", 31).get("name").getAsString());
        // Editing the name leaves the user's existing parentOf links in place rather than emptying
        // them.
        assertFalse(server.records().find("users", "id", 31).getAsJsonArray("parentOf").size() == 0);
    }
}
