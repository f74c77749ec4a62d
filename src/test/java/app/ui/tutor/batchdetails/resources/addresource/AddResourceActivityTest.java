/*
 * Robolectric tests that drive the add-resource screen against the stub server in ServerRule, then
 * read back what the server recorded. A tutor reaches the screen from a batch's resources tab or
 * from the free-resources screen, checks a YouTube link, adds it and dismisses the sharing sheet
 * that follows. open() holds the shared path: sign in as user 11, open batch B101, switch to the
 * resources tab, press its add button and take the screen that starts. Add is enabled only after
 * the current link has been checked, and editing the link disables it again. Replies arrive
 * asynchronously, so the tests wait on view state with waitFor.
 */
package app.ui.tutor.batchdetails.resources.addresource;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.fragment.app.Fragment;

import app.ui.tutor.batchdetails.BatchDetailsActivity;
import app.ui.common.freeresources.FreeResourcesActivity;
import app.ui.tutor.batchdetails.resources.ResourcesFragment;
import app.ui.tutor.home.batcheslist.allbatches.AllBatchesActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class AddResourceActivityTest {

    /**
     * JUnit builds a new test object for each method, so each test gets its own ServerRule
     * instance.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /** The batch's resources tab, then its Add. */
    private AddResourceActivity open() {
        // Signing in before any screen opens means the batch screen's first requests run as user
        // 11.
        server.signIn(11);
        BatchDetailsActivity batch = Screens.open(BatchDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BatchDetailsActivity.class)
                        .putExtra(BatchDetailsActivity.PARAM_BATCH_CODE, "B101"));
        // The settle lets the batch details and their tabs load. Asserting that tab 7 reads
        // "Resources" makes a reordered tab list fail here, not at a click on the wrong page.
        Screens.settle(500);
        assertEquals("Resources", batch.binding.tabLayout.getTabAt(7).getText().toString());
        batch.binding.viewPager.setCurrentItem(7);
        Screens.settle(300);
        // The pager can hold several fragments, so the loop clicks add only in the resources
        // fragment whose view has been created.
        for (Fragment f : batch.getSupportFragmentManager().getFragments()) {
            if (f instanceof ResourcesFragment && f.getView() != null) {
                f.getView().findViewById(R.id.tv_add_resource_video).performClick();
            }
        }
        AddResourceActivity screen = (AddResourceActivity) Screens.follow(batch, 1000);
        // Three tag chips mean the add screen has loaded its tags from the server, so the tests
        // act on a ready screen.
        waitFor(() -> screen.tagList.getChildCount() == 3);
        return screen;
    }

    @Test
    public void aCheckedVideoIsAddedToTheBatchResources() {
        AddResourceActivity screen = open();
        screen.urlInput.setText("https://www.youtube.com/watch?v=kX3nB4PpJko");
        screen.checkButton.performClick();
        // The preview shows only after the check reply, and its title comes from the server's
        // record for that video id.
        waitFor(() -> screen.previewLayout.getVisibility() == View.VISIBLE);
        assertEquals("Newton's laws in 12 minutes", screen.titleView.getText().toString());

        screen.addButton.performClick();

        // Add opens a sharing sheet with the same title and a WhatsApp share. The screen stays
        // open while the sheet shows and finishes only once the sheet is dismissed.
        waitFor(() -> screen.sharingSheet != null && screen.sharingSheet.isShowing());
        assertEquals("Newton's laws in 12 minutes",
                ((TextView) screen.sharingSheet.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Share on WhatsApp",
                ((TextView) screen.sharingSheet.findViewById(R.id.tvWhatsAppShare)).getText().toString());
        assertFalse(screen.isFinishing());
        screen.sharingSheet.dismiss();
        waitFor(screen::isFinishing);
        // The stored resource keeps the batch code, the title and, as key, the v= value of the
        // URL: watch?v=kX3nB4PpJko gives kX3nB4PpJko.
        JsonObject resource = server.records().list("resources").get(0).getAsJsonObject();
        assertEquals("B101", resource.get("batchCode").getAsString());
        assertEquals("Newton's laws in 12 minutes", resource.get("title").getAsString());
        assertEquals("kX3nB4PpJko", resource.get("key").getAsString());
    }

    @Test
    public void aLinkWithNoVideoShowsTheEmptyStateAndCannotBeAdded() {
        AddResourceActivity screen = open();
        // A link whose id has no video on the server, so the check ends in the empty state.
        screen.urlInput.setText("https://youtu.be/doesNotExist");
        screen.checkButton.performClick();

        waitFor(() -> screen.emptyView.getVisibility() == View.VISIBLE);
        assertFalse(screen.addButton.isEnabled());
    }

    @Test
    public void aTutorAddsAFreeVideoFromTheFreeResourcesAndSearchesTheFreeVideos() {
        // A new tutor (type 3, org 1) is put into the server's users before signIn(19), so the
        // sign-in can find that user.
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
        // The study-material entry must be visible before the click, or there is nothing to
        // follow.
        waitFor(() -> batches.binding.layoutBatch.viewStudyMaterial.getVisibility() == View.VISIBLE);
        batches.binding.layoutBatch.viewStudyMaterial.performClick();
        FreeResourcesActivity host = (FreeResourcesActivity) Screens.follow(batches, 1000);
        // Tab 1 puts the videos ResourcesFragment into fl_free_resources, which the next line
        // looks up.
        host.tabs.getTabAt(1).select();
        ResourcesFragment videos = (ResourcesFragment) host.getSupportFragmentManager().findFragmentById(R.id.fl_free_resources);
        waitFor(() -> "0 Resources".equals(videos.countText.getText().toString()));

        videos.getView().findViewById(R.id.tv_add_resource_video).performClick();
        // The started intent is peeked before follow, so the same intent can be answered with
        // receiveResult once the add screen finishes.
        Intent asked = shadowOf(host).peekNextStartedActivityForResult().intent;
        AddResourceActivity add = (AddResourceActivity) Screens.follow(host, 1000);
        add.urlInput.setText("https://www.youtube.com/watch?v=kX3nB4PpJko");
        add.checkButton.performClick();
        waitFor(() -> add.addButton.isEnabled());
        add.addButton.performClick();
        waitFor(() -> add.sharingSheet != null && add.sharingSheet.isShowing());
        add.sharingSheet.dismiss();
        waitFor(add::isFinishing);
        // Robolectric does not return the result of the finished add screen by itself, so
        // RESULT_OK is delivered to the host by hand. The list then reloads with the new video.
        shadowOf(host).receiveResult(asked, Activity.RESULT_OK, null);

        waitFor(() -> videos.adapter.getItemCount() == 1);
        assertEquals("Newton's laws in 12 minutes", videos.adapter.getItem(0).getTitle());
        assertEquals("https://www.youtube.com/watch?v=kX3nB4PpJko",
                server.records().list("freeVideos").get(0).getAsJsonObject().get("url").getAsString());
        // A video added from free resources is written to freeVideos, so the batch resources list
        // stays empty.
        assertEquals(0, server.records().list("resources").size());

        // A second free video, id 991, is written straight into the server records. The search for
        // lowercase "organic" must find its capitalised name and leave out the Newton video.
        JsonObject other = new JsonObject();
        other.addProperty("id", 991);
        other.addProperty("orgId", 1);
        other.addProperty("name", "Organic chemistry basics");
        other.addProperty("url", "https://www.youtube.com/watch?v=orgChem0001");
        other.addProperty("parentFolderId", 0);
        server.records().list("freeVideos").add(other);
        videos.searchInput.setText("organic");
        // The search is triggered through the keyboard's search action, not by setText alone.
        videos.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> videos.adapter.getItemCount() == 1 && videos.adapter.getItem(0).getId() == 991);
    }

    @Test
    public void editingACheckedLinkDisablesAddUntilTheNewLinkIsChecked() {
        AddResourceActivity screen = open();
        screen.urlInput.setText("https://www.youtube.com/watch?v=kX3nB4PpJko");
        screen.checkButton.performClick();
        waitFor(() -> screen.addButton.isEnabled());

        // Add turns off as soon as the text changes, with no wait, so a passed check counts only
        // for the exact link that was checked.
        screen.urlInput.setText("https://www.youtube.com/watch?v=orgChem0001");

        assertFalse(screen.addButton.isEnabled());
    }
}
