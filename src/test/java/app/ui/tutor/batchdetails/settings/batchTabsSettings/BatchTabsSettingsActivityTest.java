/*
 * Tests of the tab settings screen for batch B101. The screen shows nine tabs, each with an on/off
 * switch except Overview. Rows are moved through the adapter's onItemMove, and pressing save
 * writes the tabs to the batch record on the stub server. A tutor's save toasts "Tabs saved" and
 * closes the screen. A student's save is refused with a permissions toast and the screen stays
 * open.
 */
package app.ui.tutor.batchdetails.settings.batchTabsSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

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
public class BatchTabsSettingsActivityTest {

    /**
     * User ids that exist in the server records: 11 opens as a tutor, 21 as a student.
     */
    private static final int TUTOR = 11;
    private static final int STUDENT = 21;

    @Rule
    public final ServerRule server = new ServerRule();

    private BatchTabsSettingsActivity openAs(int userId) {
        server.signIn(userId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchTabsSettingsActivity.class)
                .putExtra(BatchTabsSettingsActivity.PARAM_BATCH_CODE, "B101");
        return Screens.open(BatchTabsSettingsActivity.class, intent);
    }

    /**
     * A view holder exists only for rows that are laid out, so the list scrolls to the row and
     * settles before the holder is read.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screens.settle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonArray savedTabs() {
        return server.records().find("batches", "batchCode", "B101").getAsJsonArray("tabs");
    }

    @Test
    public void switchingATabOffAndMovingOneIsSaved() {
        BatchTabsSettingsActivity screen = openAs(TUTOR);
        RecyclerView list = screen.tabsList;
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("Overview", ((TextView) row(list, 0).findViewById(R.id.tv_batch_tabs_label)).getText().toString());
        // Overview's switch is hidden, so that tab cannot be turned off.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.switch_batch_tab).getVisibility());

        ((Switch) row(list, 4).findViewById(R.id.switch_batch_tab)).performClick();
        // The move is called on the adapter directly, as a drag would call it. Moving row 5 to row
        // 1 shifts rows 1 to 4 down by one: Homework, at 5, lands at 1; Students goes from 1 to 2;
        // and Tests, switched off at row 4, ends at 5 with isActive 0.
        screen.adapter.onItemMove(list.findViewHolderForAdapterPosition(5), list.findViewHolderForAdapterPosition(1));
        screen.saveButton.performClick();
        // The save goes to the server asynchronously, so the test waits before reading the stored
        // tabs.
        Screens.settle(1000);

        JsonArray tabs = savedTabs();
        assertEquals("Homework", tabs.get(1).getAsJsonObject().get("label").getAsString());
        assertEquals("Students", tabs.get(2).getAsJsonObject().get("label").getAsString());
        assertEquals("Tests", tabs.get(5).getAsJsonObject().get("label").getAsString());
        assertEquals(0, tabs.get(5).getAsJsonObject().get("isActive").getAsInt());
        assertEquals("Tabs saved", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aStudentCannotSaveTheTabs() {
        BatchTabsSettingsActivity screen = openAs(STUDENT);
        assertEquals(9, screen.tabsList.getAdapter().getItemCount());

        // The student's save sends nothing that closes the screen; only the permissions toast
        // appears.
        screen.saveButton.performClick();
        Screens.settle(1000);

        assertFalse(screen.isFinishing());
        assertEquals("You don't have permissions!", ShadowToast.getTextOfLatestToast());
    }
}
