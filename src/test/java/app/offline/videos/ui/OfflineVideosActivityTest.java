/*
 * Tests the offline videos screen against items saved straight into the app's data manager, with
 * no server involved. video builds a BatchData with the given state and a file URL made from its
 * id, and stores the views left through setSortOrder. The test saves three videos and opens the
 * screen. It checks the rows, then checks that only the state-3 video with views left starts the
 * player. Finally it deletes that video and checks that it is gone from storage.
 */
package app.offline.videos.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.CoachingApplication;
import app.batch.model.BatchData;
import app.data.DataManager;
import app.ui.common.jwplayer.JWPlayerActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;

@RunWith(RobolectricTestRunner.class)
public class OfflineVideosActivityTest {

    private static BatchData video(String id, String title, int state, int viewsLeft) {
        BatchData video = new BatchData(null, title, null, state, null, "file:///videos/" + id + ".mp4", 0, null, 600L);
        video.setName(id);
        video.setPrice(1);
        video.setSortOrder(viewsLeft);
        video.setSessionCount(0);
        return video;
    }

    private static View row(RecyclerView list, int position) {
        // Waits for layout, because holders are bound only after the list lays out.
        Screens.settle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheDownloadsOpensADownloadedOneRefusesOthersAndRemovesOne() {
        DataManager dataManager = ((CoachingApplication) RuntimeEnvironment.getApplication())
                .getApplicationComponent().getDataManager();
        // The three items differ in one thing each: 1900 is state 3 with 2 views left, 1901 is
        // state 2, and 1902 is state 3 with no views left.
        dataManager.saveContentItem(video("1900", "Algebra intro", 3, 2));
        dataManager.saveContentItem(video("1901", "Motion", 2, 2));
        dataManager.saveContentItem(video("1902", "Vectors", 3, 0));

        OfflineVideosActivity screen = Screens.open(OfflineVideosActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfflineVideosActivity.class));
        RecyclerView list = screen.videoList;
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        View first = row(list, 0);
        assertEquals("Algebra intro", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(" Views remaining : 2", ((TextView) first.findViewById(R.id.tv_viewsremaining)).getText().toString());
        // The third row, with 0 views left, shows the tv_exhausted label.
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.tv_exhausted).getVisibility());

        // Neither the state-2 row nor the exhausted row may start anything, which the null next
        // activity confirms.
        row(list, 1).performClick();
        row(list, 2).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        first.performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(JWPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The first row starts JWPlayerActivity, and PARAM_URL carries that video's local file
        // URL.
        assertEquals("file:///videos/1900.mp4", player.getStringExtra(JWPlayerActivity.PARAM_URL));

        // The trash icon removes the item from the list and from the data manager, so a lookup by
        // its id returns null.
        first.findViewById(R.id.iv_trash).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertNull(dataManager.getEntityItem("1900"));
    }
}
