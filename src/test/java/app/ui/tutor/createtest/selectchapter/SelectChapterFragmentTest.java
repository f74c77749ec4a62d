/*
 * Tests the chapter step of test creation, reached through the create-test activity after a batch
 * is picked with the helper from that activity's test. The open helper waits until the activity
 * holds the chapter fragment and its empty view exists, so no test touches a fragment whose views
 * are not inflated. One test picks a chapter from a batch with four chapters and checks the
 * selected id; the other uses a batch with none and expects the empty text.
 */
package app.ui.tutor.createtest.selectchapter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.tutor.createtest.CreateTestActivity;
import app.ui.tutor.createtest.CreateTestActivityTest;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class SelectChapterFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        // Signs in the tutor before each test, because the chapters are loaded for that user.
        server.signIn(11);
    }

    private SelectChapterFragment open(String batchCode) {
        CreateTestActivity screen = Screens.open(CreateTestActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateTestActivity.class));
        CreateTestActivityTest.pickBatch(screen, batchCode);
        // The fragment reference is checked before its empty view so the lambda never dereferences
        // null while the activity is still switching steps.
        Screens.waitFor(() -> screen.chapterFragment != null && screen.chapterFragment.emptyView != null);
        return screen.chapterFragment;
    }

    @Test
    public void listsTheBatchSubjectsChaptersAndPicksOne() {
        SelectChapterFragment step = open("B901");
        // The chapters arrive asynchronously; waiting for exactly four and then settling lets the
        // recycler bind rows before position 1 is read.
        Screens.waitFor(() -> step.chapters.size() == 4);
        Screens.settle(50);
        View second = step.chapterList.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Motion in a Straight Line", ((TextView) second.findViewById(R.id.tv_first)).getText().toString());
        second.performClick();
        // A click on the row at position 1 must make it the selected chapter, id 902, while the
        // empty view stays hidden because the list has rows.
        assertEquals(902, step.selectedChapter.getId());
        assertEquals(View.GONE, step.emptyView.getVisibility());
    }

    @Test
    public void aBatchWithoutChaptersShowsTheEmptyText() {
        SelectChapterFragment step = open("B101");
        // Waits for the empty view to turn visible rather than checking the count at once, since a
        // zero count is also the state before loading ends.
        Screens.waitFor(() -> step.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, step.chapterList.getAdapter().getItemCount());
    }
}
