/*
 * Robolectric tests for the free study material list, reached the way a new tutor reaches it. A
 * tutor with no batches is added to the server rule's users and signs in, then taps study material
 * on the batch list. The test follows into the free resources screen and takes its fragment. Each
 * test then drives the fragment's folders, attachments, search, tags and breadcrumbs and checks
 * what changes on the server.
 */
package app.ui.common.freeresources.studymaterial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import app.data.model.base.NameId;
import app.ui.common.freeresources.FreeResourcesActivity;
import app.ui.tutor.home.batcheslist.allbatches.AllBatchesActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class StudyMaterialFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /** A new tutor, with no batches yet, opens the free study material from the batch list. */
    private StudyMaterialFragment open() {
        // Tutor 19 must be in the users list, with org 1 and type 3, before signing in.
        JsonObject tutor = new JsonObject();
        tutor.addProperty("id", 19);
        tutor.addProperty("orgId", 1);
        tutor.addProperty("type", 3);
        tutor.addProperty("name", "Nisha New");
        tutor.addProperty("mobile", "9000000019");
        server.records().list("users").add(tutor);
        server.signIn(19);
        AllBatchesActivity batches = Screens.open(AllBatchesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllBatchesActivity.class));
        // The study material view is clicked only once it is visible on the loaded batch list.
        waitFor(() -> batches.binding.layoutBatch.viewStudyMaterial.getVisibility() == View.VISIBLE);
        batches.binding.layoutBatch.viewStudyMaterial.performClick();
        // follow returns the activity the batch list started, within the given wait, and the
        // fragment is taken from its fl_free_resources container.
        FreeResourcesActivity host = (FreeResourcesActivity) Screens.follow(batches, 1000);
        StudyMaterialFragment material = (StudyMaterialFragment) host.getSupportFragmentManager()
                .findFragmentById(R.id.fl_free_resources);
        // Both folders and tags must be loaded before a test starts, since the tests count and
        // pick from these lists.
        waitFor(() -> !material.folders.isEmpty() && !material.tags.isEmpty());
        return material;
    }

    /**
     * Returns the loaded folder with exactly this name, or fails the test.
     */
    private NameId folderNamed(StudyMaterialFragment material, String name) {
        for (NameId folder : material.folders) {
            if (folder.getName().equals(name)) return folder;
        }
        throw new AssertionError("no folder " + name);
    }

    @Test
    public void openingAFolderShowsItsFilesAndDeletingOneRemovesItOnTheServer() {
        StudyMaterialFragment material = open();
        // Opening a folder fills attachments and sets the breadcrumb to "Study material > Algebra
        // notes".
        material.openFolder(folderNamed(material, "Algebra notes"));
        waitFor(() -> !material.attachments.isEmpty());
        assertEquals("Study material > Algebra notes", material.breadcrumbsText.getText().toString());
        int files = material.attachments.size();
        int quadratics = material.attachments.get(0).getId();

        // Deletes the first row, whose attachment id was saved above so the server record can be
        // checked afterwards.
        material.folderList.getChildAt(0).findViewById(R.id.tv_study_material_delete).performClick();

        waitFor(() -> material.attachments.size() == files - 1);
        assertNull(server.records().find("attachments", "id", quadratics));
    }

    @Test
    public void searchAndATagNarrowTheFolders() {
        StudyMaterialFragment material = open();
        material.searchInput.setText("physics");
        // The IME search action is sent after setting the text to run the search. Clearing the
        // text and searching again brings back more than one folder.
        material.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> material.folders.size() == 1);
        assertEquals("Physics formulas", material.folders.get(0).getName());

        material.searchInput.setText("");
        material.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> material.folders.size() > 1);
        // Tapping the first tag is expected to leave only Algebra notes.
        material.tagList.getChildAt(0).performClick();

        waitFor(() -> material.folders.size() == 1 && material.folders.get(0).getName().equals("Algebra notes"));
    }

    @Test
    public void aPickedFileIsUploadedIntoTheOpenFolder() throws IOException {
        StudyMaterialFragment material = open();
        material.openFolder(folderNamed(material, "Physics formulas"));
        waitFor(() -> material.attachments.size() == 1);
        // Add starts a picker for a result. The test writes a small PDF into the cache dir and
        // returns its file URI under SELECTED_DOCS, in place of a real pick.
        material.addButton.performClick();
        Activity host = material.requireActivity();
        ShadowActivity.IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
        File pdf = new File(host.getCacheDir(), "optics.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 optics".getBytes(StandardCharsets.US_ASCII));

        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("SELECTED_DOCS", new ArrayList<>(Arrays.asList(Uri.fromFile(pdf)))));

        waitFor(() -> material.attachments.size() == 2);
        // The upload must be stored under the open folder's id, 861, which the test expects for
        // Physics formulas.
        assertEquals(861, server.records().find("attachments", "fileName", "optics.pdf").get("folderId").getAsInt());
    }

    @Test
    public void goingBackUpShowsTheTopFoldersAgain() {
        StudyMaterialFragment material = open();
        int top = material.folders.size();
        material.openFolder(folderNamed(material, "Algebra notes"));
        waitFor(() -> !material.attachments.isEmpty());

        // Tapping the breadcrumb goes back up, restoring the folder count taken before opening and
        // the plain "Study material" path.
        material.breadcrumbsText.performClick();

        waitFor(() -> material.folders.size() == top);
        assertEquals("Study material", material.breadcrumbsText.getText().toString());
    }
}
