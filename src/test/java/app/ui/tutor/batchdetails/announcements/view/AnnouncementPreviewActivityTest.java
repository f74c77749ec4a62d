/*
 * Tests the announcement preview screen under Robolectric against the stub server held by
 * ServerRule: the author edits and deletes, and any other tutor only reads. Each test calls
 * openAs, which signs the given user in, sets the org id to the same number and launches the
 * activity with batch and announcement extras. The author id extra is always AUTHOR, so the
 * signed-in id alone decides whether the viewer is the author. Results are checked on the screen's
 * views and in the server's stored records, after Screens.settle gives the asynchronous calls time
 * to finish.
 */
package app.ui.tutor.batchdetails.announcements.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.data.DataManager;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementPreviewActivityTest {

    /**
     * AUTHOR equals the PARAM_ADDED_BY_ID extra sent by openAs, and OTHER_TUTOR differs from it,
     * so only the signed-in id changes between tests.
     */
    private static final int AUTHOR = 11;
    private static final int OTHER_TUTOR = 12;

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * signIn returns the DataManager for the signed-in user, and the org id is set to the user id
     * before the intent is built, so the screen sees both when it starts.
     */
    private AnnouncementPreviewActivity openAs(int userId) {
        DataManager dataManager = server.signIn(userId);
        dataManager.setOrgId(userId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnnouncementPreviewActivity.class)
                .putExtra(AnnouncementPreviewActivity.PARAM_BATCH_CODE, "B101")
                .putExtra(AnnouncementPreviewActivity.PARAM_BATCH_NAME, "Physics Class 11")
                .putExtra(AnnouncementPreviewActivity.PARAM_ANNOUNCEMENT_ID, 100)
                .putExtra(AnnouncementPreviewActivity.PARAM_DESCRIPTION, "Test on Friday: chapters 1 to 3")
                .putExtra(AnnouncementPreviewActivity.PARAM_ADDED_BY, "Asha Tutor")
                .putExtra(AnnouncementPreviewActivity.PARAM_ADDED_BY_ID, AUTHOR)
                .putExtra(AnnouncementPreviewActivity.PARAM_UPDATED_AT, "2026-01-05T09:30:00.000Z");
        return Screens.open(AnnouncementPreviewActivity.class, intent);
    }

    /**
     * Reads the stored description of announcement 100. If the record has been deleted, find
     * returns null and this call fails, so it is only used while the record exists.
     */
    private String storedText() {
        return server.records().find("announcements", "id", 100).get("description").getAsString();
    }

    @Test
    public void theAuthorEditsTheTextAndAnEmptyOneIsRefused() {
        AnnouncementPreviewActivity screen = openAs(AUTHOR);
        assertEquals("Test on Friday: chapters 1 to 3", screen.description.getText().toString());
        assertTrue(screen.authorAndDate.getText().toString().startsWith("by Asha Tutor at "));

        screen.editButton.performClick();
        // Whitespace-only text counts as empty: the save is refused with a toast, and the stored
        // description keeps its original value.
        screen.descriptionEditor.setText("   ");
        screen.saveButton.performClick();
        Screens.settle(800);
        assertEquals("Announcement cannot be empty", ShadowToast.getTextOfLatestToast());
        assertEquals("Test on Friday: chapters 1 to 3", storedText());

        // The same editor stays open after the refusal, so a second save with real text goes
        // through.
        screen.descriptionEditor.setText("Test moved to Monday");
        screen.saveButton.performClick();
        Screens.settle(800);
        assertEquals("Test moved to Monday", storedText());
        assertEquals("Test moved to Monday", screen.description.getText().toString());
        // After a successful save, the editor is hidden again and the read-only description shows
        // the new text.
        assertEquals(View.GONE, screen.descriptionEditor.getVisibility());
        assertEquals("Announcement updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAuthorDeletesIt() {
        AnnouncementPreviewActivity screen = openAs(AUTHOR);

        screen.deleteButton.performClick();
        Screens.settle(800);

        // find returns null once the delete request has removed the record, and the screen then
        // finishes.
        assertNull(server.records().find("announcements", "id", 100));
        assertEquals("Announcement deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anotherTutorOnlyReadsIt() {
        AnnouncementPreviewActivity screen = openAs(OTHER_TUTOR);

        // For a viewer who is not the author, both the edit and the delete buttons are hidden.
        assertEquals(View.GONE, screen.editButton.getVisibility());
        assertEquals(View.GONE, screen.deleteButton.getVisibility());
    }
}
