/*
 * Robolectric tests of the create-batch screen backed by ServerRule. Each test signs in the tutor
 * and opens the activity, then fills the BatchInfoFragment form held by the screen. Batch codes
 * are checked against the seeded batches as they are typed. The create button sends a batch only
 * when the form is valid. Course and subject are picked from the list of the latest AlertDialog.
 */
package app.ui.tutor.createbatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ui.tutor.createbatch.batchinfo.BatchInfoFragment;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CreateBatchActivityTest {

    /**
     * The signed-in tutor's id. The created batch must record it as its ownerId.
     */
    private static final int TUTOR = 11;

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Signs in before opening, so the screen's first requests already carry the tutor's session.
     */
    private CreateBatchActivity open() {
        server.signIn(TUTOR);
        return Screens.open(CreateBatchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateBatchActivity.class));
    }

    /**
     * Idles the main looper for 500 ms of virtual time so that delayed work posted by the text
     * change, such as the code check, runs. It then settles for the reply.
     */
    private static void typeCode(BatchInfoFragment form, String code) {
        form.batchCode.setText(code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Screens.settle(500);
    }

    /**
     * Clicks the first dialog row whose item equals name exactly. It throws an AssertionError when
     * no row matches, so a missing option fails the test at once.
     */
    public static void pick(String name) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (name.equals(items.getItemAtPosition(i))) {
                shadowOf(items).performItemClick(i);
                return;
            }
        }
        throw new AssertionError(name + " not offered");
    }

    @Test
    public void createsTheBatchWithAFreeCodeAndTheServerRecordsIt() {
        CreateBatchActivity screen = open();
        BatchInfoFragment form = screen.batchInfoFragment;

        form.batchName.setText("Chemistry Crash Course");
        typeCode(form, "CHEM1");
        // A code that no seeded batch uses leaves the warning hidden.
        assertEquals(View.GONE, form.codeWarning.getVisibility());

        screen.createButton.performClick();
        // Creation succeeds only with both a name and a free code. The screen then finishes with
        // RESULT_OK.
        Screens.settle(1000);

        JsonObject batch = server.records().find("batches", "batchCode", "CHEM1");
        assertNotNull(batch);
        assertEquals("Chemistry Crash Course", batch.get("name").getAsString());
        assertEquals(TUTOR, batch.get("ownerId").getAsInt());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aTakenCodeOrAMissingNameIsNotSent() {
        CreateBatchActivity screen = open();
        BatchInfoFragment form = screen.batchInfoFragment;
        // The batch count is taken before anything is typed, so the final comparison shows that no
        // batch was added.
        int before = server.records().list("batches").size();

        // B101 is already used by a seeded batch. The warning shows and the create button is
        // disabled.
        typeCode(form, "B101");
        assertEquals(View.VISIBLE, form.codeWarning.getVisibility());
        assertFalse(screen.createButton.isEnabled());

        // A free code re-enables the button. The name was never filled, so pressing it only sets
        // an error on the name field.
        typeCode(form, "NEW1");
        assertTrue(screen.createButton.isEnabled());
        screen.createButton.performClick();
        Screens.settle(500);
        assertNotNull(form.batchName.getError());
        assertEquals(before, server.records().list("batches").size());
        assertNull(server.records().find("batches", "batchCode", "NEW1"));
    }

    @Test
    public void coursesAndThenTheChosenCoursesSubjectsAreOffered() {
        CreateBatchActivity screen = open();
        BatchInfoFragment form = screen.batchInfoFragment;

        // Course options are fetched after the click, hence the 800 ms settle before picking.
        form.course.performClick();
        Screens.settle(800);
        pick("NEET");
        assertEquals("NEET", form.course.getText().toString());

        // The subject options offered depend on the course chosen, NEET, which offers Biology.
        form.subject.performClick();
        Screens.settle(800);
        pick("Biology");
        assertEquals("Biology", form.subject.getText().toString());
    }
}
