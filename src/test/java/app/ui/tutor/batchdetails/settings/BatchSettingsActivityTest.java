/*
 * Tests of the batch settings screen, which lists co-owner permissions as switch rows and saves a
 * toggle into the batch's coownerSettings on the stub ApiServer. This class starts and stops
 * ApiServer itself and loads attendance records into it. open() writes the session into the app's
 * data manager and opens batch B30001 with owner 30101. The owner can toggle a switch; user 30102
 * sees it disabled and nothing is stored. The last test rebinds a row to another position to check
 * that this writes to neither setting.
 */
package app.ui.tutor.batchdetails.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.CoachingApplication;
import app.attendance.batchclass.AttendanceRecords;
import app.chat.enums.AppHelper;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BatchSettingsActivityTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        AttendanceRecords.add(server);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * The sign-in result goes to setLastMode, the tutor role value to setLastReadId and the user
     * id to setOrgId. The screen is opened only after these writes.
     */
    private RecyclerView open(int userId) {
        ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataManager()
                .setLastMode(server.records().signIn(userId));
        ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataManager()
                .setLastReadId(AppHelper.UserRole.TUTOR.getValue());
        ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataManager()
                .setOrgId(userId);
        // Owner id 30101 goes in the intent, so opening as 30101 is the owner and opening as 30102
        // is not.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchSettingsActivity.class)
                .putExtra(BatchSettingsActivity.PARAM_BATCH_CODE, "B30001")
                .putExtra(BatchSettingsActivity.PARAM_OWNER_ID, 30101);
        BatchSettingsActivity screen = Screens.open(BatchSettingsActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.rv_batch_settings);
        // The list is ready once both permission rows are in the adapter.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 2);
        return list;
    }

    private static Switch toggle(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.switch_batch_tab);
    }

    @Test
    public void theOwnerTurnsOnACoOwnerPermission() {
        RecyclerView list = open(30101);
        assertFalse(toggle(list, 0).isChecked());
        toggle(list, 0).performClick();
        // The stored value of setting 0 goes from 0 to 1 after the owner's click, and the wait
        // polls the server record until it does.
        Screens.waitFor(() -> server.records().find("batches", "id", 30001).getAsJsonArray("coownerSettings")
                .get(0).getAsJsonObject().get("value").getAsInt() == 1);
    }

    @Test
    public void aCoOwnerCannotChangeThem() {
        RecyclerView list = open(30102);
        assertFalse(toggle(list, 0).isEnabled());
        // The switch is disabled for the co-owner, and setting 0 is still 0 on the server.
        assertEquals(0, server.records().find("batches", "id", 30001).getAsJsonArray("coownerSettings")
                .get(0).getAsJsonObject().get("value").getAsInt());
    }

    @Test
    public void aRowReboundToAnotherSettingLeavesItsOldSettingAsItWas() {
        RecyclerView list = open(30101);
        toggle(list, 0).performClick();
        Screens.waitFor(() -> value(0) == 1);

        // Binding the view holder of row 0 to position 1 makes it show setting 1. After the
        // settle, setting 0 must still be 1 and setting 1 still 0, so the rebind wrote to neither.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(0), 1);
        Screens.settle(300);
        assertEquals(1, value(0));
        assertEquals(0, value(1));
    }

    /**
     * Reads the value at index setting of coownerSettings in the batch record with id 30001.
     */
    private int value(int setting) {
        return server.records().find("batches", "id", 30001).getAsJsonArray("coownerSettings")
                .get(setting).getAsJsonObject().get("value").getAsInt();
    }
}
