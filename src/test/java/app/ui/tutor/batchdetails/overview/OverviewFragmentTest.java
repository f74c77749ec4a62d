package app.ui.tutor.batchdetails.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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

    private OverviewFragment open(int userId, BatchDetailsActivity[] screenOut) {
        server.signIn(userId, AppHelper.UserRole.TUTOR);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchDetailsActivity.class)
                .putExtra(BatchDetailsActivity.PARAM_BATCH_CODE, "B901");
        BatchDetailsActivity screen = Screens.open(BatchDetailsActivity.class, intent);
        screenOut[0] = screen;
        Screens.waitFor(() -> tab(screen) != null && text(tab(screen), R.id.tv_batch_code).length() > 0);
        return tab(screen);
    }

    private static OverviewFragment tab(BatchDetailsActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof OverviewFragment && f.getView() != null) return (OverviewFragment) f;
        }
        return null;
    }

    private static String text(OverviewFragment tab, int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    private int archived() {
        return server.records().find("batches", "batchCode", "B901").get("isArchived").getAsInt();
    }

    @Test
    public void showsTheBatchAndTheOwnerArchivesIt() {
        BatchDetailsActivity[] screen = new BatchDetailsActivity[1];
        OverviewFragment tab = open(11, screen);
        assertEquals("Overview", screen[0].binding.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Chemistry Class 12", text(tab, R.id.tv_batch_name));
        assertEquals("JEE Main", text(tab, R.id.tv_batch_course));
        assertEquals("Physics, Mathematics", text(tab, R.id.tv_batch_subjects));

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
        Intent asked = shadowOf(screen[0]).getNextStartedActivityForResult().intent;
        BatchCodeActivity codeScreen = Screens.open(BatchCodeActivity.class, asked);
        EditText code = codeScreen.findViewById(R.id.et_batch_code);

        code.setText("B999");
        codeScreen.findViewById(R.id.btn_submit_batch_code).performClick();
        Screens.waitFor(() -> "Batch not found".equals(((TextView) codeScreen.findViewById(R.id.tv_batch_code_error)).getText().toString()));
        code.setText("B901");
        codeScreen.findViewById(R.id.btn_submit_batch_code).performClick();
        Screens.waitFor(codeScreen::isFinishing);
        assertNull(server.records().find("batches", "batchCode", "B901"));

        shadowOf(screen[0]).receiveResult(asked, Activity.RESULT_OK, null);
        assertTrue(screen[0].isFinishing());
    }

    @Test
    public void aFacultyCannotArchiveTheBatch() {
        BatchDetailsActivity[] screen = new BatchDetailsActivity[1];
        OverviewFragment tab = open(12, screen);
        tab.getView().findViewById(R.id.btn_archive_batch).performClick();
        Screens.settle(500);
        assertEquals(0, archived());
        assertFalse(screen[0].isFinishing());
    }
}
