/*
 * Tests the Overview tab of the batch details screen for batch B901 against the stub server held
 * by ServerRule. open signs a user in as a tutor, launches BatchDetailsActivity, and waits until
 * the tab's view exists and shows the batch code. The activity is passed back through a
 * one-element array, because open returns the fragment. Archive, unarchive, delete and the removal
 * of a live class or study material are each checked on the server's batches and liveClasses
 * records. Most of these actions end with the batch screen finishing, which the tests wait for.
 */
package app.ui.tutor.batchdetails.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.chat.enums.AppHelper;
import app.ui.batchcode.BatchCodeActivity;
import app.ui.tutor.batchdetails.BatchDetailsActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class OverviewFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * The wait ends only once the fragment's view exists and the batch code text is filled, which
     * shows the batch details have loaded. screenOut[0] is overwritten on each call, so a second
     * open in the same test replaces the earlier activity.
     */
    private OverviewFragment open(int userId, BatchDetailsActivity[] screenOut) {
        server.signIn(userId, AppHelper.UserRole.TUTOR);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchDetailsActivity.class)
                .putExtra(BatchDetailsActivity.PARAM_BATCH_CODE, "B901");
        BatchDetailsActivity screen = Screens.open(BatchDetailsActivity.class, intent);
        screenOut[0] = screen;
        Screens.waitFor(() -> tab(screen) != null && text(tab(screen), R.id.tv_batch_code).length() > 0);
        return tab(screen);
    }

    /**
     * Returns the first OverviewFragment whose view has been created. It returns null while the
     * tab is still attached without a view.
     */
    private static OverviewFragment tab(BatchDetailsActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof OverviewFragment && f.getView() != null) return (OverviewFragment) f;
        }
        return null;
    }

    private static String text(OverviewFragment tab, int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    /**
     * Reads isArchived from the stored B901 record as an int: 1 means archived and 0 means not.
     */
    private int archived() {
        return server.records().find("batches", "batchCode", "B901").get("isArchived").getAsInt();
    }

    @Test
    public void showsTheBatchAndTheOwnerArchivesIt() {
        BatchDetailsActivity[] screen = new BatchDetailsActivity[1];
        // User 11 acts as the batch owner here; user 12 in a later test is refused the same
        // action.
        OverviewFragment tab = open(11, screen);
        assertEquals("Overview", screen[0].binding.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Chemistry Class 12", text(tab, R.id.tv_batch_name));
        assertEquals("JEE Main", text(tab, R.id.tv_batch_course));
        assertEquals("Physics, Mathematics", text(tab, R.id.tv_batch_subjects));
        assertEquals("Archive", text(tab, R.id.btn_archive_batch));

        // Archiving finishes the batch screen and sets isArchived to 1. The toast is matched with
        // startsWith, so text after that prefix does not fail the test.
        tab.getView().findViewById(R.id.btn_archive_batch).performClick();
        Screens.waitFor(() -> screen[0].isFinishing());
        assertEquals(1, archived());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Batch Archived !"));
    }

    @Test
    public void theOwnerDeletesTheBatchByEnteringItsCode() {
        BatchDetailsActivity[] screen = new BatchDetailsActivity[1];
        OverviewFragment tab = open(11, screen);
        tab.getView().findViewById(R.id.btn_delete_batch).performClick();
        // Delete starts BatchCodeActivity for a result. The test takes that intent and opens the
        // code screen itself, because Robolectric records started activities rather than running
        // them.
        Intent asked = shadowOf(screen[0]).getNextStartedActivityForResult().intent;
        BatchCodeActivity codeScreen = Screens.open(BatchCodeActivity.class, asked);
        EditText code = codeScreen.findViewById(R.id.et_batch_code);

        // A code belonging to another batch shows an error and deletes nothing; the code screen
        // stays open.
        code.setText("B101");
        codeScreen.findViewById(R.id.btn_submit_batch_code).performClick();
        Screens.settle(300);
        assertEquals("Enter the code of this batch to delete it",
                ((TextView) codeScreen.findViewById(R.id.tv_batch_code_error)).getText().toString());
        assertNotNull(server.records().find("batches", "batchCode", "B101"));
        assertFalse(codeScreen.isFinishing());
        // The matching code deletes the B901 record and closes the code screen.
        code.setText("B901");
        codeScreen.findViewById(R.id.btn_submit_batch_code).performClick();
        Screens.waitFor(codeScreen::isFinishing);
        assertNull(server.records().find("batches", "batchCode", "B901"));

        // The RESULT_OK that the closed code screen would return is handed back by hand, and
        // receiving it makes the batch screen finish.
        shadowOf(screen[0]).receiveResult(asked, Activity.RESULT_OK, null);
        assertTrue(screen[0].isFinishing());
    }

    @Test
    public void aFacultyCannotArchiveTheBatch() {
        BatchDetailsActivity[] screen = new BatchDetailsActivity[1];
        OverviewFragment tab = open(12, screen);
        // User 12 presses archive but nothing changes: the record stays at 0 and the screen stays
        // open. settle is used because no state change exists to wait for.
        tab.getView().findViewById(R.id.btn_archive_batch).performClick();
        Screens.settle(500);
        assertEquals(0, archived());
        assertFalse(screen[0].isFinishing());
    }

    @Test
    public void anArchivedBatchIsUnarchived() {
        // The stored record is changed before the screen opens, so the tab loads it as archived
        // and labels the button "Unarchive".
        server.records().find("batches", "batchCode", "B901").addProperty("isArchived", 1);
        BatchDetailsActivity[] screen = new BatchDetailsActivity[1];
        OverviewFragment tab = open(11, screen);
        assertEquals("Unarchive", text(tab, R.id.btn_archive_batch));
        tab.getView().findViewById(R.id.btn_archive_batch).performClick();
        Screens.waitFor(() -> screen[0].isFinishing());
        assertEquals(0, archived());
        assertEquals("Batch unarchived successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBatchsLiveClassAndStudyMaterialAreShownAndDeleted() {
        // A scheduled live class record is appended to liveClasses, and a study material URL is
        // set on the batch record, before the screen opens so the tab loads both.
        JsonObject live = new JsonObject();
        live.addProperty("id", 1490);
        live.addProperty("title", "Redox live");
        live.addProperty("entityType", 3);
        live.addProperty("entityId", 901);
        live.addProperty("tutorId", 11);
        live.addProperty("status", "scheduled");
        server.records().list("liveClasses").add(live);
        server.records().find("batches", "batchCode", "B901").addProperty("studyMaterialUrl", "https://files.example/notes.pdf");

        BatchDetailsActivity[] screen = new BatchDetailsActivity[1];
        OverviewFragment tab = open(11, screen);
        ViewGroup sessions = tab.getView().findViewById(R.id.ll_sessions);
        assertEquals("Redox live", ((TextView) sessions.getChildAt(0).findViewById(R.id.tv_session_title)).getText().toString());
        assertEquals("https://files.example/notes.pdf", text(tab, R.id.tv_study_material));

        // Deleting the study material finishes the screen and removes the property from the stored
        // batch record rather than blanking it.
        tab.getView().findViewById(R.id.btn_delete_study_material).performClick();
        Screens.waitFor(() -> screen[0].isFinishing());
        assertFalse(server.records().find("batches", "batchCode", "B901").has("studyMaterialUrl"));

        // A fresh screen is opened because the previous one finished. Deleting the session keeps
        // the live class record and sets its status to "cancelled".
        OverviewFragment again = open(11, screen);
        ((ViewGroup) again.getView().findViewById(R.id.ll_sessions)).getChildAt(0)
                .findViewById(R.id.btn_delete_session).performClick();
        Screens.waitFor(() -> "cancelled".equals(server.records().find("liveClasses", "id", 1490).get("status").getAsString()));
    }
}
