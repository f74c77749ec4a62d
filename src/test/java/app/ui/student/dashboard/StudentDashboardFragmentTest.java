/*
 * Checks the student home's reports tab. It shows a summary, a per-batch test count, and the test
 * list, which narrows to one batch when that batch is picked. The rows are plain TextViews in the
 * fragment's LinearLayouts, so the test reads their text by index.
 */
package app.ui.student.dashboard;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.ui.student.home.StudentHomeActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class StudentDashboardFragmentTest {

    private static final int STUDENT = 21;
    /**
     * Passed to setSelectedItemId, so it is the menu item id of the reports tab rather than a list
     * index.
     */
    private static final int REPORTS_TAB = 2;

    @Rule
    public final ServerRule server = new ServerRule();


    /**
     * Reads the text of the child at index, which must be a TextView.
     */
    private static String row(android.widget.LinearLayout rows, int index) {
        return ((TextView) rows.getChildAt(index)).getText().toString();
    }

    @Test
    public void reportsTabShowsTheStudentsTestsByBatchAndTheTestsOfAPickedBatch() {
        server.signIn(STUDENT);
        StudentHomeActivity home = Screens.open(StudentHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudentHomeActivity.class));
        // The bottom tabs are built after the home's data loads, so selecting one before then
        // would have no effect.
        waitFor(() -> !home.tabs.isEmpty());

        home.bottomTabs.setSelectedItemId(REPORTS_TAB);
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof StudentDashboardFragment);
        StudentDashboardFragment reports =
                (StudentDashboardFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        // Waits for both of the student's tests to be listed before reading any row.
        waitFor(() -> reports.testsLayout != null && reports.testsLayout.getChildCount() == 2);

        assertEquals("2 of 3 tests attempted, average 78%", reports.summaryText.getText().toString());
        assertEquals("Physics Class 11: 2 tests", row(reports.batchesLayout, 0));
        assertEquals("Chemistry Class 12: 1 test", row(reports.batchesLayout, 1));
        // Only the start and end of the row are asserted, so the part between the date and the
        // score is not pinned down.
        assertTrue(row(reports.testsLayout, 0).startsWith("Kinematics Test, Mar 05, "));
        assertTrue(row(reports.testsLayout, 0).endsWith(": 40/50"));
        // A test without an attempt shows "Not attempted" in place of a score.
        assertTrue(row(reports.testsLayout, 1).endsWith(": Not attempted"));

        // Clicking the second batch row narrows the list to that batch's one test and retitles the
        // section.
        reports.batchesLayout.getChildAt(1).performClick();
        waitFor(() -> reports.testsLayout.getChildCount() == 1);
        assertEquals("Tests of Chemistry Class 12", reports.testsTitle.getText().toString());
        assertTrue(row(reports.testsLayout, 0).endsWith(": 30/40"));
    }
}
