/*
 * Tests the Resources tab of the batch details screen for batch B30001 against an ApiServer
 * started before each test and shut down after it. openTab stores the sign-in and org values in
 * the DataManager, opens the screen, switches the pager to the Resources tab and waits until three
 * resources are listed. The tests then delete, unhide, search, filter by tag, rename a folder and
 * toggle a folder's status. Each action is checked in the server's resources and videoFolders
 * records and in the rows that the fragment redraws.
 */
package app.ui.tutor.batchdetails.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.CoachingApplication;
import app.attendance.batchclass.AttendanceRecords;
import app.chat.enums.AppHelper;
import app.ui.tutor.batchdetails.BatchDetailsActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.server.ApiServer;

/**
 * The h900dp qualifier sets the emulated screen height for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class ResourcesFragmentTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        // A new server is started on the same fixed port for each test, and AttendanceRecords.add
        // is given it before any screen opens.
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        AttendanceRecords.add(server);
    }

    @After
    public void stopServer() throws Exception {
        // Shutting the server down after each test frees DEFAULT_PORT, so the next test's start
        // can bind it again.
        server.shutdown();
    }

    /**
     * Returns the first ResourcesFragment whose view has been created. It returns null until the
     * pager has built that tab's view.
     */
    private static ResourcesFragment tab(BatchDetailsActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ResourcesFragment && f.getView() != null) return (ResourcesFragment) f;
        }
        return null;
    }

    /**
     * The row at the position must already be laid out; otherwise findViewHolderForAdapterPosition
     * returns null and this call fails.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * The value returned by signIn(30101) is stored with setLastMode, setLastReadId is given the
     * tutor role's value, and the org id is set to 30101, all before the screen starts and reads
     * them.
     */
    private ResourcesFragment openTab() {
        ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataManager()
                .setLastMode(server.records().signIn(30101));
        ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataManager()
                .setLastReadId(AppHelper.UserRole.TUTOR.getValue());
        ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataManager()
                .setOrgId(30101);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchDetailsActivity.class)
                .putExtra(BatchDetailsActivity.PARAM_BATCH_CODE, "B30001");
        BatchDetailsActivity screen = Screens.open(BatchDetailsActivity.class, intent);
        Screens.settle(500);
        // Resources is the eighth tab (index 7), and its title is checked before the pager is
        // moved there.
        assertEquals("Resources", screen.binding.tabLayout.getTabAt(7).getText().toString());
        screen.binding.viewPager.setCurrentItem(7);
        // Every test starts from three loaded resources, so the wait requires the fragment's view
        // and exactly that count.
        Screens.waitFor(() -> tab(screen) != null && tab(screen).adapter.getItemCount() == 3);
        return tab(screen);
    }

    @Test
    public void listsTheBatchResourcesAndDeletesAndUnhidesThem() {
        ResourcesFragment tab = openTab();
        RecyclerView list = tab.resourceList;
        // The count label is "N Resources" for any count, including "1 Resources" in the search
        // test.
        assertEquals("3 Resources", tab.countText.getText().toString());
        assertEquals("Work and energy", text(list, 0, R.id.tv_resource_title));
        // The second row carries the hidden marker.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_resource_hidden).getVisibility());

        // Deleting the first row removes resource 30003 on the server and lowers the count to 2.
        // The earlier second row, the hidden one, moves up to position 0.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_resource_delete).performClick();
        Screens.waitFor(() -> tab.adapter.getItemCount() == 2);
        assertNull(server.records().find("resources", "id", 30003));
        assertEquals("2 Resources", tab.countText.getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_resource_visibility).performClick();
        // The visibility toggle on that row sets isHidden to 0 on the server; the button label
        // then changes to "Hide" and a toast confirms it.
        Screens.waitFor(() -> server.records().find("resources", "id", 30002).get("isHidden").getAsInt() == 0);
        Screens.waitFor(() -> "Hide".equals(text(list, 0, R.id.tv_resource_visibility)));
        assertEquals("Resource is visible to students", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSearchFindsResourcesByTitle() {
        ResourcesFragment tab = openTab();
        tab.searchInput.setText("newton");
        // The query runs when the search editor action fires on the text "newton", leaving one
        // matching title and a count of 1.
        tab.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> tab.adapter.getItemCount() == 1);
        assertEquals("Newton's laws", text(tab.resourceList, 0, R.id.tv_resource_title));
        assertEquals("1 Resources", tab.countText.getText().toString());
    }

    @Test
    public void aTagFiltersTheResourcesAndTappedAgainShowsAll() {
        // A tags array is added to resource 30001 before the screen opens, so the loaded data
        // includes that tag link and the tag list shows three entries.
        server.records().find("resources", "id", 30001).add("tags", JsonParser.parseString("[881]"));
        ResourcesFragment tab = openTab();
        Screens.waitFor(() -> tab.tagList.getChildCount() == 3);
        View mechanics = tab.tagList.getChildAt(1);
        assertEquals("Mechanics", ((TextView) mechanics).getText().toString());
        // Tapping the Mechanics tag narrows the list to one resource; tapping the same tag again
        // clears the filter and restores all three.
        mechanics.performClick();
        Screens.waitFor(() -> tab.adapter.getItemCount() == 1);
        assertEquals("Kinematics in one dimension", text(tab.resourceList, 0, R.id.tv_resource_title));
        mechanics.performClick();
        Screens.waitFor(() -> tab.adapter.getItemCount() == 3);
    }

    @Test
    public void aFolderIsRenamed() {
        ResourcesFragment tab = openTab();
        Screens.waitFor(() -> tab.folderList.getChildCount() == 1);
        tab.folderList.getChildAt(0).findViewById(R.id.tv_folder_rename).performClick();
        // The rename dialog's content view is an EditText; the new name is set in it and the
        // positive button saves it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Laws of motion");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The rename is checked first in the stored folder 30501 and then in the redrawn folder
        // row.
        Screens.waitFor(() -> "Laws of motion".equals(server.records().find("videoFolders", "id", 30501).get("name").getAsString()));
        Screens.waitFor(() -> "Laws of motion".equals(((TextView) tab.folderList.getChildAt(0).findViewById(R.id.tv_folder_name)).getText().toString()));
    }

    @Test
    public void aFolderIsDeactivatedAndActivated() {
        ResourcesFragment tab = openTab();
        Screens.waitFor(() -> tab.folderList.getChildCount() == 1);
        TextView toggle = tab.folderList.getChildAt(0).findViewById(R.id.tv_folder_active);
        // The toggle reads "Deactivate" while the folder's stored status is 1. Pressing it sets
        // status 0 and the label becomes "Activate"; pressing it again sets status back to 1.
        assertEquals("Deactivate", toggle.getText().toString());
        toggle.performClick();
        Screens.waitFor(() -> server.records().find("videoFolders", "id", 30501).get("status").getAsInt() == 0);
        Screens.waitFor(() -> "Activate".equals(((TextView) tab.folderList.getChildAt(0).findViewById(R.id.tv_folder_active)).getText().toString()));
        tab.folderList.getChildAt(0).findViewById(R.id.tv_folder_active).performClick();
        Screens.waitFor(() -> server.records().find("videoFolders", "id", 30501).get("status").getAsInt() == 1);
    }
}
