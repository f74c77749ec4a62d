/*
 * Exercises the folder editor in its create and rename forms, for study-material folders and both
 * video folder kinds, against ServerRule's stub server as user 11. The intent extras choose the
 * form: a folder id means edit, PARAM_FOLDER_TYPE picks a video variant, and PARAM_FOLDER_TAGS
 * pre-ticks a tag by its name. Every test fills nameInput, taps save and waits for the screen to
 * finish, then reads back the stored folder, where tags appear as ids rather than names.
 */
package app.ui.common.freeresources.studymaterial.newfolder;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
public class NewFolderActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Waits for the three tag check boxes to load, since the tests tick and inspect them by
     * position.
     */
    private NewFolderActivity open(Intent intent) {
        server.signIn(11);
        NewFolderActivity screen = Screens.open(NewFolderActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), NewFolderActivity.class));
        waitFor(() -> screen.tagList.getChildCount() == 3);
        return screen;
    }

    @Test
    public void aNewStudyFolderIsStoredForTheBatchWithTheTickedTag() {
        NewFolderActivity screen = open(new Intent().putExtra(NewFolderActivity.PARAM_BATCH_ID, 101));
        // The new folder is expected at index before, that is, appended after every folder already
        // stored.
        int before = server.records().list("folders").size();

        screen.nameInput.setText("Optics worksheets");
        ((CheckBox) screen.tagList.getChildAt(2)).setChecked(true);
        screen.saveButton.performClick();

        waitFor(screen::isFinishing);
        JsonObject folder = server.records().list("folders").get(before).getAsJsonObject();
        assertEquals("Optics worksheets", folder.get("name").getAsString());
        assertEquals(101, folder.get("batchId").getAsInt());
        // Ticking the third box (index 2) stores tag id 882 as the folder's first tag.
        assertEquals(882, folder.getAsJsonArray("tags").get(0).getAsInt());
    }

    @Test
    public void renamingKeepsTheFolderAndAnEmptyNameIsRefused() {
        NewFolderActivity screen = open(new Intent().putExtra(NewFolderActivity.PARAM_FOLDER_ID, 861)
                .putExtra(NewFolderActivity.PARAM_FOLDER_NAME, "Physics formulas")
                .putExtra(NewFolderActivity.PARAM_FOLDER_TAGS, "Mechanics"));
        // The tag passed by name, Mechanics, arrives pre-ticked as the second box.
        assertTrue(((CheckBox) screen.tagList.getChildAt(1)).isChecked());

        // A name of a single space must be refused. The settle gives any save time to run, then
        // the field must carry an error and the screen must stay open.
        screen.nameInput.setText(" ");
        screen.saveButton.performClick();
        Screens.settle(300);
        assertNotNull(screen.nameInput.getError());
        assertFalse(screen.isFinishing());

        screen.nameInput.setText("Physics formula sheet");
        screen.saveButton.performClick();
        waitFor(screen::isFinishing);
        assertEquals("Physics formula sheet", server.records().find("folders", "id", 861).get("name").getAsString());
        // Renaming keeps the pre-ticked Mechanics tag, stored as id 881 and unchanged.
        assertEquals("[881]", server.records().find("folders", "id", 861).get("tags").toString());
    }

    @Test
    public void aBatchVideosFolderIsStoredForTheBatch() {
        // Batch video folders are sent with the batch code rather than a batch id, and land in
        // videoFolders with parentId 0.
        NewFolderActivity screen = open(new Intent().putExtra(NewFolderActivity.PARAM_FOLDER_TYPE, NewFolderActivity.TYPE_BATCH_VIDEOS)
                .putExtra(NewFolderActivity.PARAM_BATCH_CODE, "B101"));
        screen.nameInput.setText("Optics lectures");
        screen.saveButton.performClick();
        waitFor(screen::isFinishing);
        JsonObject folder = server.records().find("videoFolders", "name", "Optics lectures");
        assertEquals("B101", folder.get("batchCode").getAsString());
        assertEquals(0, folder.get("parentId").getAsInt());
    }

    @Test
    public void aFreeVideosFolderIsAddedAndRenamed() {
        // For free video folders, ticking the first box stores tag id 880.
        NewFolderActivity screen = open(new Intent().putExtra(NewFolderActivity.PARAM_FOLDER_TYPE, NewFolderActivity.TYPE_FREE_VIDEOS));
        screen.nameInput.setText("Demo classes");
        ((CheckBox) screen.tagList.getChildAt(0)).setChecked(true);
        screen.saveButton.performClick();
        waitFor(screen::isFinishing);
        JsonObject folder = server.records().find("videoFolders", "name", "Demo classes");
        assertEquals("[880]", folder.get("tags").toString());

        // Reopens in edit form for the folder just created, pre-ticking Algebra by name. After the
        // rename, the tags are expected to still read [880].
        NewFolderActivity edit = open(new Intent().putExtra(NewFolderActivity.PARAM_FOLDER_TYPE, NewFolderActivity.TYPE_FREE_VIDEOS)
                .putExtra(NewFolderActivity.PARAM_FOLDER_ID, folder.get("id").getAsInt()).putExtra(NewFolderActivity.PARAM_FOLDER_TAGS, "Algebra"));
        edit.nameInput.setText("Free demo classes");
        edit.saveButton.performClick();
        waitFor(edit::isFinishing);
        assertEquals("Free demo classes", folder.get("name").getAsString());
        assertEquals("[880]", folder.get("tags").toString());
    }
}
