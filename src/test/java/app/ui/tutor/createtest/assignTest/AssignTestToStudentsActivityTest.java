/*
 * Drives the screen for picking the students a test is assigned to, using Robolectric against a
 * stubbed server, and checks both its result contract and its guard against an empty selection.
 * Each test signs in the tutor, opens the screen with a batch code in the intent, and waits until
 * the count label is filled, which signals that the student list has loaded. Selections are made
 * by clicking rows or the select-all box and then the done button. The outcome is read from the
 * shadow activity's result code and result intent.
 */
package app.ui.tutor.createtest.assignTest;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class AssignTestToStudentsActivityTest {

    /**
     * User id signed in before every screen opening; the stubbed server decides which batches and
     * students this user sees.
     */
    private static final int TUTOR = 11;

    @Rule
    public final ServerRule server = new ServerRule();

    private AssignTestToStudentsActivity open(String batchCode) {
        server.signIn(TUTOR);
        AssignTestToStudentsActivity screen = Screens.open(AssignTestToStudentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssignTestToStudentsActivity.class)
                        .putExtra(AssignTestToStudentsActivity.PARAM_BATCH_CODE, batchCode));
        // Waiting on the count label keeps the tests from reading rows before the load finishes;
        // asserting straight after opening would see an empty label.
        waitFor(() -> screen.countText.getText().length() > 0);
        return screen;
    }

    /**
     * Lets queued layout work run briefly before asking for a view holder, since
     * findViewHolderForAdapterPosition returns null for a position that has not been laid out yet.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        Screens.settle(50);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsTheBatchStudentsAndHandsBackThePickedOnes() {
        AssignTestToStudentsActivity screen = open("B101");

        assertEquals("3 active students", screen.countText.getText().toString());
        assertEquals("Kabir Student", ((TextView) row(screen.studentsList, 1).itemView
                .findViewById(R.id.tv_name)).getText().toString());

        // Clicking the row at position 1 ticks that one student, so the result list must hold only
        // that row's id, 22.
        row(screen.studentsList, 1).itemView.performClick();
        screen.doneButton.performClick();

        ShadowActivity shadow = Shadows.shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(new ArrayList<>(Arrays.asList(22)), shadow.getResultIntent()
                .getIntegerArrayListExtra(AssignTestToStudentsActivity.PARAM_SELECTED_STUDENTS));
    }

    @Test
    public void refusesToAssignToNobodyAndSelectAllTakesEveryone() {
        AssignTestToStudentsActivity screen = open("B104");
        // Pressing done with nothing ticked must show the toast and leave the activity running
        // instead of finishing with an empty result.
        screen.doneButton.performClick();
        assertEquals("Select at least one student", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());

        // With select-all ticked, the result intent must carry the all-selected flag as true; the
        // default false given to getBooleanExtra makes a missing extra fail the assertion.
        screen.selectAllBox.performClick();
        screen.doneButton.performClick();
        assertTrue(Shadows.shadowOf(screen).getResultIntent()
                .getBooleanExtra(AssignTestToStudentsActivity.PARAM_ALL_SELECTED, false));
    }
}
