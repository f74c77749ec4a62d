/*
 * Robolectric tests for the list of all batches, opened as a signed-in user, with paging,
 * debounced search, sorting, the empty state and the screens reached from a batch card or the
 * toolbar. openAs waits for the refresh spinner to stop, so every test starts after the first page
 * has loaded. Search text only takes effect after a delay, which afterSearchDelay passes by idling
 * the main looper. rowName scrolls before reading, because only rows that are laid out have view
 * holders.
 */
package app.ui.tutor.home.batcheslist.allbatches;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import com.google.gson.JsonObject;

import app.databinding.BatchListBinding;
import app.ui.tutor.batchdetails.BatchDetailsActivity;
import app.ui.tutor.batchdetails.students.addstudent.AddStudentsActivity;
import app.ui.tutor.createbatch.CreateBatchActivity;
import app.ui.tutor.createbatch.CreateBatchActivityTest;
import app.ui.tutor.createbatch.batchinfo.BatchInfoFragment;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class AllBatchesActivityTest {

    private static final int TUTOR = 11;
    /**
     * User 31 has no batches, which is the case that offers free study material.
     */
    private static final int PARENT_WITHOUT_BATCHES = 31;

    @Rule
    public final ServerRule server = new ServerRule();

    private AllBatchesActivity openAs(int userId) {
        server.signIn(userId);
        AllBatchesActivity screen = Screens.open(AllBatchesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllBatchesActivity.class));
        waitFor(() -> !screen.binding.swipeRefresh.isRefreshing());
        return screen;
    }


    private static void afterSearchDelay() {
        // Advancing the main looper by 500 ms lets a search that is waiting on its delay run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static String rowName(RecyclerView list, int position) {
        // Scrolling first is needed because findViewHolderForAdapterPosition returns null for a
        // row that is not laid out.
        list.scrollToPosition(position);
        Screens.settle(50);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(co.thanos.ykzsw.R.id.tv_batch_name)).getText().toString();
    }

    @Test
    public void showsTheTutorsActiveBatchesNewestFirst() {
        AllBatchesActivity screen = openAs(TUTOR);
        BatchListBinding batches = screen.binding.layoutBatch;

        // The first page holds 30 batches.
        assertEquals("30 Batches", batches.batchCountText.getText().toString());
        assertEquals("Morning Revision", rowName(batches.batchesList, 0));
        assertEquals(View.GONE, batches.layoutNoBatches.getVisibility());
    }

    @Test
    public void reachingTheEndLoadsTheNextPageThenStops() {
        AllBatchesActivity screen = openAs(TUTOR);
        RecyclerView list = screen.binding.layoutBatch.batchesList;

        // Reaching position 29, the last row of the first page, loads the next page and brings the
        // count to 32.
        list.scrollToPosition(29);
        waitFor(() -> list.getAdapter().getItemCount() == 32);
        assertEquals("32 Batches", screen.binding.layoutBatch.batchCountText.getText().toString());

        list.scrollToPosition(31);
        Screens.settle(300);
        // At the new end the count stays at 32, so no further page is loaded.
        assertEquals(32, list.getAdapter().getItemCount());
    }

    @Test
    public void searchReplacesTheListWithTheMatchesAndSortCanBeByName() {
        AllBatchesActivity screen = openAs(TUTOR);
        BatchListBinding batches = screen.binding.layoutBatch;

        batches.searchView.setQuery("phys", false);
        // Both queries are set before the delay passes, so only "physics" is searched.
        batches.searchView.setQuery("physics", false);
        afterSearchDelay();
        waitFor(() -> "2 Batches".contentEquals(batches.batchCountText.getText()));
        assertEquals("Physics Class 12", rowName(batches.batchesList, 0));

        // Toggling the sort type orders by name, so "Physics Class 11" moves ahead of "Physics
        // Class 12".
        batches.layoutSortType.performClick();
        waitFor(() -> "Physics Class 11".equals(rowName(batches.batchesList, 0)));

        batches.searchView.setQuery("no such batch", false);
        afterSearchDelay();
        waitFor(() -> batches.layoutNoBatches.getVisibility() == View.VISIBLE);
        // A search with no matches shows the empty layout but does not offer study material,
        // unlike a user who has no batches at all.
        assertEquals(View.GONE, batches.viewStudyMaterial.getVisibility());
    }

    @Test
    public void withNoBatchesTheFreeStudyMaterialIsOffered() {
        AllBatchesActivity screen = openAs(PARENT_WITHOUT_BATCHES);
        BatchListBinding batches = screen.binding.layoutBatch;

        assertEquals(View.VISIBLE, batches.layoutNoBatches.getVisibility());
        waitFor(() -> batches.viewStudyMaterial.getVisibility() == View.VISIBLE);
        // The "or" divider appears together with the study material offer.
        assertEquals(View.VISIBLE, batches.rlOrView.getVisibility());
    }

    private static View row(RecyclerView list, int position) {
        rowName(list, position);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aCardOpensTheBatchAndAskedToJoinOpensItsRequests() {
        AllBatchesActivity screen = openAs(TUTOR);
        BatchListBinding batches = screen.binding.layoutBatch;
        batches.searchView.setQuery("B102", false);
        afterSearchDelay();
        // A single match shows the singular "1 Batch".
        waitFor(() -> "1 Batch".contentEquals(batches.batchCountText.getText()));

        row(batches.batchesList, 0).findViewById(co.thanos.ykzsw.R.id.card_view).performClick();
        BatchDetailsActivity batch = (BatchDetailsActivity) Screens.follow(screen, 1000);
        waitFor(() -> "Chemistry Class 12".contentEquals(batch.binding.tvToolbarBatchName.getText()));

        row(batches.batchesList, 0).findViewById(co.thanos.ykzsw.R.id.tv_asked_to_join).performClick();
        AddStudentsActivity students = (AddStudentsActivity) Screens.follow(screen, 1000);
        // The requests screen is opened with the batch's code, and it lists that batch's one join
        // request.
        assertEquals("B102", students.getIntent().getStringExtra(AddStudentsActivity.PARAM_BATCH_CODE));
        waitFor(() -> ((RecyclerView) students.findViewById(co.thanos.ykzsw.R.id.rv_requests)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void theToolbarCreatesABatchWithItsCourseAndSubject() {
        AllBatchesActivity screen = openAs(TUTOR);
        assertTrue(screen.binding.toolbar.getMenu().performIdentifierAction(
                screen.binding.toolbar.getMenu().getItem(0).getItemId(), 0));
        CreateBatchActivity create = (CreateBatchActivity) Screens.follow(screen, 1000);
        // The for-result intent is kept so that a result can be delivered back to the list at the
        // end.
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        BatchInfoFragment form = create.batchInfoFragment;
        form.batchName.setText("Optics Weekend");
        form.batchCode.setText("OPT1");
        // Lets delayed work from the typed name and code run before the pickers are used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        form.course.performClick();
        Screens.settle(800);
        CreateBatchActivityTest.pick("JEE Main");
        form.subject.performClick();
        Screens.settle(800);
        CreateBatchActivityTest.pick("Physics");
        Screens.settle(300);
        create.createButton.performClick();
        waitFor(create::isFinishing);

        JsonObject batch = server.records().find("batches", "batchCode", "OPT1");
        assertEquals(100, batch.get("courseId").getAsInt());
        // The chosen course and subject are stored as id 100 and a one-item list [100].
        assertEquals("[100]", batch.get("subjectIds").toString());
        // Returning RESULT_OK to the list reloads it, and the new batch then appears first.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, null);
        waitFor(() -> "Optics Weekend".equals(rowName(screen.binding.layoutBatch.batchesList, 0)));
    }
}
