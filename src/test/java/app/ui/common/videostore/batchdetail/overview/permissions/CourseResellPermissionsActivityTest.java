/*
 * Drives the resale-permission screen of course 700 as signed-in user 11. The permission list is
 * read from the server rule's records and handed in as intent extras. Each test opens the screen,
 * flips a switch in the list, then checks the stored status fields and the latest toast, so the
 * result is judged from the records and not only from the screen.
 */
package app.ui.common.videostore.batchdetail.overview.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static stubs.run.Screens.settle;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.data.model.videostore.overview.ResellPermissionModel;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CourseResellPermissionsActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private CourseResellPermissionsActivity open(int canEdit) {
        server.signIn(11);
        // The TypeToken carries the full generic type, which Gson needs to build
        // ResellPermissionModel items. A raw ArrayList.class would yield plain map elements, which
        // the parcelable list extra below cannot take.
        ArrayList<ResellPermissionModel> permissions = new Gson().fromJson(server.records().list("resellPermissions"),
                new TypeToken<ArrayList<ResellPermissionModel>>() { }.getType());
        return Screens.open(CourseResellPermissionsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseResellPermissionsActivity.class)
                        .putExtra(CourseResellPermissionsActivity.PARAM_COURSE_ID, 700)
                        .putExtra(CourseResellPermissionsActivity.PARAM_CAN_EDIT, canEdit)
                        .putParcelableArrayListExtra(CourseResellPermissionsActivity.PARAM_SHARED_PERM, permissions));
    }

    private static Switch toggle(CourseResellPermissionsActivity screen, int row) {
        RecyclerView list = screen.findViewById(R.id.rv_permissions);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // works only for rows already on screen.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.permission_switch);
    }

    private int status(int id) {
        return server.records().find("resellPermissions", "id", id).get("status").getAsInt();
    }

    @Test
    public void savesTheToggledPermissionsAndCloses() {
        CourseResellPermissionsActivity screen = open(1);
        assertTrue(toggle(screen, 0).isChecked());
        toggle(screen, 1).setChecked(true);
        screen.findViewById(R.id.b_save_permissions).performClick();
        // The screen starting to finish is the signal the test waits for before it reads the saved
        // statuses.
        waitFor(screen::isFinishing);
        assertEquals(1, status(60012));
        assertEquals(1, status(60011));
        assertEquals("Permissions updated", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCourseThatCannotBeEditedKeepsItsSwitches() {
        CourseResellPermissionsActivity screen = open(0);
        toggle(screen, 1).setChecked(true);
        // With the edit flag at 0, the switch goes back to off and a toast gives the reason.
        assertFalse(toggle(screen, 1).isChecked());
        assertEquals("Set own price cannot be changed for this course", ShadowToast.getTextOfLatestToast());
        // settle gives time for any request the toggle might have sent to arrive, so a status
        // still at 0 shows that nothing was written.
        settle(200);
        assertEquals(0, status(60012));
    }
}
