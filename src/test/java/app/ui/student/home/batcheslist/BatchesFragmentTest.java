/*
 * Robolectric tests drive the student home screen's batches tab against the ServerRule server,
 * whose records the tests read back. Each test signs in student 21 through openBatchesTab. That
 * helper opens the home activity, switches the bottom navigation to the batches item and blocks
 * until the list has rows. One test then asks to join a batch by code and checks the server's
 * request list; the other opens a batch card and checks the details screen's tabs.
 */
package app.ui.student.home.batcheslist;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import app.ui.student.batchdetails.StudentBatchDetailsActivity;
import app.ui.tutor.batchdetails.BatchDetailsActivityTest;
import app.ui.tutor.batchdetails.homework.HomeworkFragment;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import app.ui.student.home.StudentHomeActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class BatchesFragmentTest {

    /**
     * The same id is used to sign in and is then looked for in the batch's requestIds array, so
     * both uses must stay equal.
     */
    private static final int STUDENT = 21;
    /**
     * Passed to setSelectedItemId, so it is matched against the bottom navigation's item ids
     * rather than used as a position.
     */
    private static final int BATCHES_TAB = 1;

    @Rule
    public final ServerRule server = new ServerRule();


    /**
     * Waits in stages because each step finishes later. Tabs must exist before the selection can
     * take, the fragment must be attached before it can be cast, and the adapter must have rows
     * before callers count them. Without the last wait, the header check in the first test could
     * read zero.
     */
    private BatchesFragment openBatchesTab() {
        server.signIn(STUDENT);
        StudentHomeActivity home = Screens.open(StudentHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudentHomeActivity.class));
        waitFor(() -> !home.tabs.isEmpty());
        home.bottomTabs.setSelectedItemId(BATCHES_TAB);
        waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof BatchesFragment);
        BatchesFragment batches = (BatchesFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        // The binding is checked for null because the fragment can be found in the container
        // before its view is created.
        waitFor(() -> batches.binding != null && batches.binding.batchesList.getAdapter().getItemCount() > 0);
        return batches;
    }

    @Test
    public void studentSeesTheirBatchesAndAsksToJoinOneByCode() {
        BatchesFragment batches = openBatchesTab();
        int mine = batches.binding.batchesList.getAdapter().getItemCount();
        // The header is built from the row count; for example, 3 rows must give "3 Batches".
        assertEquals(mine + " Batches", batches.binding.batchCountText.getText().toString());

        // A code of only spaces must be refused with the same toast as no text at all.
        batches.batchCodeInput.setText("  ");
        batches.joinButton.performClick();
        // Settling gives the click's toast time to post before the latest toast is read.
        Screens.settle(200);
        assertEquals("Batch code cannot be empty!", ShadowToast.getTextOfLatestToast());

        batches.batchCodeInput.setText("B103");
        batches.joinButton.performClick();

        // The join request goes through the server before the toast appears, so the test waits for
        // it. Only the prefix is fixed, because the rest of the text names the batch.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Request sent"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Request sent to join "));
        // The request must be stored on the server: the batch found by code B103 must have the
        // student's id in requestIds.
        JsonArray requests = server.records().find("batches", "batchCode", "B103").getAsJsonArray("requestIds");
        assertTrue(requests.contains(new JsonPrimitive(STUDENT)));
    }

    @Test
    public void aBatchCardOpensTheBatchWithItsTestsAndHomework() {
        BatchesFragment batches = openBatchesTab();
        // Scrolling and settling make sure row 0 is laid out, because
        // findViewHolderForAdapterPosition returns null for rows without a bound holder.
        batches.binding.batchesList.scrollToPosition(0);
        Screens.settle(50);
        batches.binding.batchesList.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.card_view).performClick();
        // The cast fails with a ClassCastException if the card click started any screen other than
        // the student batch details.
        StudentBatchDetailsActivity batch = (StudentBatchDetailsActivity) Screens.follow(batches.requireActivity(), 1000);
        waitFor(() -> batch.binding.tabLayout.getTabCount() == 2);
        assertEquals("Tests", batch.binding.tabLayout.getTabAt(0).getText().toString());
        // Tab 1 is the homework page; the tutor test's page helper is reused to find the fragment
        // by type once it has a view.
        HomeworkFragment homework = BatchDetailsActivityTest.page(batch, 1, HomeworkFragment.class);
        // The count text only ends in "Homeworks" after the fragment has loaded its data.
        waitFor(() -> homework.countText.getText().toString().endsWith("Homeworks"));
    }
}
