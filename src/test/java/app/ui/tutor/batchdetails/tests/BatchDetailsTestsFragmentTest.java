/*
 * Robolectric tests for the tests tab of the batch details screens, all against batch B901 on the
 * fake server. openTestsTab signs in as tutor 11 and opens the tutor screen. It then moves the
 * pager to page 4 and waits until the tab's fragment has a view and a non-empty adapter. The tab
 * helper finds that fragment among the activity's fragments. The row helper scrolls a row into
 * place before reading one of its texts. The tests cover the grouped list and its paging, search,
 * the add button, tapping a test, and a student's view of a running test.
 */
package app.ui.tutor.batchdetails.tests;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.tutor.testdetails.TestPerformanceActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.batch.test.list.TestListContentModel;
import app.chat.enums.AppHelper;
import app.ui.student.batchdetails.StudentBatchDetailsActivity;
import app.ui.tutor.batchdetails.BatchDetailsActivity;
import app.ui.tutor.batchdetails.BatchDetailsActivityTest;
import app.ui.tutor.createtest.CreateTestActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class BatchDetailsTestsFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private BatchDetailsTestsFragment openTestsTab() {
        server.signIn(11, AppHelper.UserRole.TUTOR);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchDetailsActivity.class)
                .putExtra(BatchDetailsActivity.PARAM_BATCH_CODE, "B901");
        BatchDetailsActivity screen = Screens.open(BatchDetailsActivity.class, intent);
        // Gives the freshly opened screen 500 ms before the pager is switched.
        Screens.settle(500);
        // Page 4 is where the tutor screen's pager holds the tests fragment that the next wait
        // looks for.
        screen.binding.viewPager.setCurrentItem(4);
        // The tab helper returns null until the fragment's view exists, so the null check must
        // come before reading its adapter.
        Screens.waitFor(() -> tab(screen) != null && tab(screen).adapter.getItemCount() > 0);
        return tab(screen);
    }

    private static BatchDetailsTestsFragment tab(BatchDetailsActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Only fragments with a view are returned, so a page that exists but has no view yet
            // is skipped.
            if (f instanceof BatchDetailsTestsFragment && f.getView() != null) return (BatchDetailsTestsFragment) f;
        }
        return null;
    }

    private static String row(RecyclerView list, int position, int textId) {
        // findViewHolderForAdapterPosition gives null for rows that are not laid out. Scrolling
        // first and settling makes the holder exist before its text is read.
        list.scrollToPosition(position);
        Screens.settle(50);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(textId))
                .getText().toString();
    }

    @Test
    public void groupsTheBatchTestsAndPagesAtTheEnd() {
        BatchDetailsTestsFragment tab = openTestsTab();
        RecyclerView list = tab.testList;
        assertEquals("2 Students", tab.countText.getText().toString());
        // Header rows and test rows share positions. Position 0 is the OnGoing header and 1 is its
        // single test. Position 2 is the Upcoming header and 6 is the Past header, which leaves
        // positions 3 to 5 for upcoming tests.
        assertEquals("OnGoing", row(list, 0, R.id.tv_header_text));
        assertEquals("Live Chemistry Quiz", row(list, 1, R.id.tv_test_name));
        assertEquals("Upcoming", row(list, 2, R.id.tv_header_text));
        assertEquals("Past", row(list, 6, R.id.tv_header_text));

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolling to the last row lets the fragment load the next page, and the wait passes once
        // the list holds 25 items.
        Screens.waitFor(() -> list.getAdapter().getItemCount() == 25);
        // Position 24 holds a test rather than a header, which is why the cast to the content
        // model works.
        assertEquals("Weekly Test 18", ((TestListContentModel) tab.adapter.getData().get(24)).getData().getTestName());
    }

    @Test
    public void searchShowsOnlyMatchingTestsAndClearingRestoresTheList() {
        BatchDetailsTestsFragment tab = openTestsTab();
        SearchView search = tab.getView().findViewById(R.id.search_view);
        // The lower-case query still finds "Weekly Test 10", so matching ignores case. The 10
        // items include header rows, and row 1 is the first matching test.
        search.setQuery("weekly test 1", false);
        Screens.waitFor(() -> tab.adapter.getItemCount() == 10);
        assertEquals("Weekly Test 10", row(tab.testList, 1, R.id.tv_test_name));

        // An empty query restores the full list, with the ongoing quiz back at row 1.
        search.setQuery("", false);
        Screens.settle(100);
        assertEquals("Live Chemistry Quiz", row(tab.testList, 1, R.id.tv_test_name));
    }

    @Test
    public void theAddButtonStartsANewTestForTheTutor() {
        BatchDetailsTestsFragment tab = openTestsTab();
        tab.getView().findViewById(R.id.b_add_test).performClick();
        // The started screen is the create-test screen. The test passes once that screen's batch
        // list has been filled from the server.
        CreateTestActivity created = (CreateTestActivity) Screens.follow(tab.requireActivity(), 2000);
        Screens.waitFor(() -> !created.testTypeFragment.batches.isEmpty());
    }

    @Test
    public void tappingATestOpensItsMarks() {
        BatchDetailsTestsFragment tab = openTestsTab();
        tab.testList.scrollToPosition(1);
        Screens.settle(50);
        // Row 1 is the ongoing test. It is scrolled into view first so its holder exists to be
        // clicked.
        tab.testList.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestPerformanceActivity marks = (TestPerformanceActivity) Screens.follow(tab.requireActivity(), 1000);
        // The marks screen is titled with the tapped test's name.
        assertEquals("Live Chemistry Quiz", marks.getTitle().toString());
    }

    @Test
    public void aStudentSeesTheAttemptButtonOnARunningOnlineTest() {
        // Signs in as student 21 and opens the student screen directly, since openTestsTab would
        // sign in as the tutor.
        server.signIn(21, AppHelper.UserRole.STUDENT);
        StudentBatchDetailsActivity screen = Screens.open(StudentBatchDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StudentBatchDetailsActivity.class)
                        .putExtra(StudentBatchDetailsActivity.PARAM_BATCH_CODE, "B901"));
        // The student screen has two tabs, and the tests fragment is its page 0, fetched with
        // BatchDetailsActivityTest's page helper.
        Screens.waitFor(() -> screen.binding.tabLayout.getTabCount() == 2);
        BatchDetailsTestsFragment tab = BatchDetailsActivityTest.page(screen, 0, BatchDetailsTestsFragment.class);
        Screens.waitFor(() -> tab.adapter.getItemCount() > 1);
        assertEquals("Live Chemistry Quiz", row(tab.testList, 1, R.id.tv_test_name));
        View attempt = tab.testList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnAttemptTest);
        // On the running online test's row, the attempt button is visible and labelled in
        // capitals.
        assertEquals(View.VISIBLE, attempt.getVisibility());
        assertEquals("ATTEMPT TEST", ((TextView) attempt).getText().toString());
    }
}
