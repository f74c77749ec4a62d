/*
 * Opens the store test-stats screen under Robolectric, signed in as a given user, with fixed
 * course, batch test and content ids, a test name and one attempt, then checks what the screen
 * shows once the server answers. User 21 gets formatted marks, rank, accuracy and attempts left;
 * user 31 gets only a toast with the server's message and blank marks.
 */
package app.ui.common.videostore.teststats;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class StoreTestStatsActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * The extras use literal key strings rather than constants on the activity, so a renamed key
     * on the screen would not show up here as a compile error.
     */
    private StoreTestStatsActivity openAs(int userId) {
        server.signIn(userId);
        return Screens.open(StoreTestStatsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StoreTestStatsActivity.class)
                        .putExtra("PARAM_COURSE_ID", 520)
                        .putExtra("PARAM_BATCH_TEST_ID", 530)
                        .putExtra("PARAM_CONTENT_ID", 540)
                        .putExtra("PARAM_TEST_NAME", "Motion Quiz")
                        .putExtra("PARAM_NO_OF_ATTEMPTS", 1));
    }


    @Test
    public void showsTheStudentsMarksRankAndAccuracy() {
        StoreTestStatsActivity screen = openAs(21);
        // Marks fill in after an async load; waiting on non-empty marks text orders the other
        // views' checks after it.
        waitFor(() -> screen.marksView.getText().length() > 0);

        assertEquals("Motion Quiz", screen.testNameView.getText().toString());
        // Marks and accuracy are shown with two decimals, as in 32.00 / 40.00 and 88.90 %.
        assertEquals("Marks: 32.00 / 40.00", screen.marksView.getText().toString());
        assertEquals("Rank: 2 of 3", screen.rankView.getText().toString());
        assertEquals("Accuracy: 88.90 %", screen.accuracyView.getText().toString());
        assertEquals("Attempts left: 1", screen.attemptsView.getText().toString());
    }

    @Test
    public void aTestNotTakenShowsTheServersMessage() {
        StoreTestStatsActivity screen = openAs(31);
        waitFor(() -> "Test not attempted yet".equals(ShadowToast.getTextOfLatestToast()));
        // With no result, the marks view stays empty.
        assertEquals("", screen.marksView.getText().toString());
    }
}
