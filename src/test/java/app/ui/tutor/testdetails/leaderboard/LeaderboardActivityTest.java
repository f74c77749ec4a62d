/*
 * Robolectric tests of the leaderboard screen for test 590, opened with the INSTITUTE view type
 * and signed in as user 11 through the ServerRule. open waits until the fragment holds three
 * entries before any row is read. list finds the RecyclerView inside that fragment. name settles
 * the looper before reading a row, because a row that is not yet bound has no view holder. The
 * tests check row order and marks, the shared image and link, and a batch filter that reloads the
 * list.
 */
package app.ui.tutor.testdetails.leaderboard;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.leaderboard.LeaderboardFragment;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private LeaderboardActivity open() {
        server.signIn(11);
        LeaderboardActivity screen = Screens.open(LeaderboardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaderboardActivity.class)
                        .putExtra(LeaderboardActivity.PARAM_TYPE_VIEW, "INSTITUTE")
                        .putExtra(LeaderboardActivity.PARAM_TEST_ID, 590));
        // Screens.open returns before the leaderboard has loaded; this wait fails the test after
        // about five seconds if three entries never arrive.
        waitFor(() -> screen.leaderboardFragment.getLeaderboard().size() == 3);
        return screen;
    }

    private static RecyclerView list(LeaderboardActivity screen) {
        return screen.leaderboardFragment.getView().findViewById(R.id.rv_leaderboard);
    }

    private static String name(RecyclerView list, int position) {
        Screens.settle(50);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_student_name)).getText().toString();
    }


    @Test
    public void showsTheRankedStudentsAndSharesTheTop() throws Exception {
        LeaderboardActivity screen = open();
        RecyclerView rows = list(screen);

        assertEquals("Kabir Student", name(rows, 0));
        assertEquals("Meera Student", name(rows, 1));
        // The third row may lie below the shown area, so it is scrolled in and settled before its
        // holder is read.
        rows.scrollToPosition(2);
        Screens.settle(50);
        View third = rows.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, third.findViewById(R.id.iv_rank).getVisibility());
        assertEquals("30.00", ((TextView) third.findViewById(R.id.tv_marks)).getText().toString());

        assertEquals(View.VISIBLE, screen.shareButton.getVisibility());
        screen.shareButton.performClick();
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser intent does, so
        // the type, text and image are read from the inner intent.
        Intent shared = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", shared.getType());
        assertEquals("https://tests.example/leaderboard/590", shared.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        // Decoding the shared URI checks that a readable image was written; a failed decode gives
        // null and this line then throws.
        assertTrue(BitmapFactory.decodeStream(screen.getContentResolver().openInputStream(image)).getHeight() > 0);
    }

    @Test
    public void filteringByABatchReloadsFromTheFirstPage() {
        LeaderboardActivity screen = open();
        LeaderboardFragment fragment = screen.leaderboardFragment;
        TextView filters = fragment.getView().findViewById(R.id.tv_filters);
        assertEquals(View.VISIBLE, filters.getVisibility());

        filters.performClick();
        Screens.settle(50);
        RecyclerView batches = fragment.getFilterDialog().findViewById(R.id.rv_batches);
        Screens.settle(50);
        TextView firstBatch = batches.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_batch_name);
        assertEquals("Physics Class 11", firstBatch.getText().toString());
        firstBatch.performClick();
        fragment.getFilterDialog().findViewById(R.id.btn_apply_payment_filter).performClick();

        // The unfiltered list had three entries, so two entries after applying show the list was
        // replaced by the filtered result.
        waitFor(() -> fragment.getLeaderboard().size() == 2);
        assertEquals("Kabir Student", name(list(screen), 0));
        assertEquals("Zoya Student", name(list(screen), 1));
    }
}
