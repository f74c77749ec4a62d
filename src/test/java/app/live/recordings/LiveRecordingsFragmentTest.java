/*
 * Tests the live-recordings list shown under a batch's "Live classes" tab, using a stub server
 * that holds the recordings. The helpers sign a tutor in and open the batch screen, then select
 * the tab by its label and find the fragment's view among the hosted fragments. They scroll rows
 * into view before touching them. The tests check the list and its count, which player each
 * recording opens, and that watching is reported back. They also cover going live and reloading,
 * queuing a download, deleting the tutor's own recording, and the go-live entry reached from a
 * course screen.
 */
package app.live.recordings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.offline.Download;
import com.google.gson.JsonObject;

import app.CoachingApplication;
import app.chat.enums.AppHelper;
import app.batch.model.BatchData;
import app.data.model.videostore.content.ContentBaseModel;
import app.ui.common.liveClasses.AgoraLiveClassesActivity;
import app.ui.common.offline.player.ExoPlayerActivity;
import app.ui.common.offline.player.OnlineExoPlayerActivity;
import app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity;
import app.ui.tutor.batchdetails.BatchDetailsActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class LiveRecordingsFragmentTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Signs in the given tutor, opens the batch screen for code "B" plus the id (102 becomes
     * "B102"), then switches the pager to the tab whose label is exactly "Live classes". It
     * returns once that tab's fragment has a view.
     */
    private BatchDetailsActivity open(int userId, int batchId) {
        server.signIn(userId, AppHelper.UserRole.TUTOR);
        BatchDetailsActivity host = Screens.open(BatchDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BatchDetailsActivity.class).putExtra(BatchDetailsActivity.PARAM_BATCH_CODE, "B" + batchId));
        TabLayout tabs = host.binding.tabLayout;
        // Tabs are added after the screen opens, so the loop below would find nothing if it ran
        // straight away.
        waitFor(() -> tabs.getTabCount() > 0);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Live classes".equals(String.valueOf(tabs.getTabAt(i).getText()))) host.binding.viewPager.setCurrentItem(i);
        }
        waitFor(() -> recordings(host) != null);
        return host;
    }

    /**
     * Fragments in the pager are found by type rather than by tag or id. The first
     * LiveRecordingsFragment that already has a view wins, and null means none is ready yet.
     */
    private static View recordings(FragmentActivity host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof LiveRecordingsFragment && f.getView() != null) return f.getView();
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheBatchsRecordingsWithTheirCount() {
        BatchDetailsActivity host = open(11, 102);
        RecyclerView list = recordings(host).findViewById(R.id.rv_list);
        // The adapter is set and filled after loading, and row 0 is bound only after layout, so
        // all three conditions are needed before reading the title.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Organic chemistry live", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_title));
        assertEquals("Total Count (2)", text(recordings(host), R.id.tv_total_count));
        assertEquals(View.VISIBLE, recordings(host).findViewById(R.id.ll_data).getVisibility());

        // A RecyclerView binds holders only for rows in view, so row 1 must be scrolled to before
        // findViewHolderForAdapterPosition can return it.
        list.scrollToPosition(1);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Alkanes revision", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_title));
    }

    /**
     * Scrolls first and waits, because an unbound position gives a null holder.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the list only once the adapter reports exactly count items, so callers never index a
     * half-loaded list.
     */
    private static RecyclerView loaded(FragmentActivity host, int count) {
        RecyclerView list = recordings(host).findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void tappingARecordingPlaysItInTheRightPlayer() {
        BatchDetailsActivity host = open(11, 102);
        RecyclerView list = loaded(host, 2);

        // Row 0 opens ExoPlayerActivity with a plain start. The BatchData it passes carries "1410"
        // as its name, the session-based path live/1401.m3u8 as its location, and the batch id 102
        // as its mode.
        row(list, 0).performClick();
        Intent agora = shadowOf(host).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), agora.getComponent().getClassName());
        BatchData video = (BatchData) agora.getSerializableExtra(ExoPlayerActivity.PARAM_BATCH_DATA);
        assertEquals("1410", video.getName());
        assertEquals("live/1401.m3u8", video.getLocation());
        assertEquals(102, (int) video.getMode());

        // Row 1 opens OnlineExoPlayerActivity for a result, with content id 1411 and the batch id
        // as its course id.
        row(list, 1).performClick();
        ShadowActivity.IntentForResult exo = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(OnlineExoPlayerActivity.class.getName(), exo.intent.getComponent().getClassName());
        // Only the low 16 bits are compared. When a fragment starts an activity for a result, the
        // upper bits of the request code hold the fragment's index.
        assertEquals(71, exo.requestCode & 0xffff);
        ContentBaseModel content = (ContentBaseModel) exo.intent.getSerializableExtra(OnlineExoPlayerActivity.PARAM_CONTENT);
        assertEquals(1411, content.getId());
        assertEquals(102, (int) content.getCourseId());
    }

    @Test
    public void watchingARecordingIsReportedAgainstIt() {
        BatchDetailsActivity host = open(11, 102);
        row(loaded(host, 2), 1).performClick();
        // The intent the row started is replayed into a real player activity, so the reporting
        // path runs from end to end.
        ActivityController<OnlineExoPlayerActivity> player = Robolectric.buildActivity(OnlineExoPlayerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        waitFor(() -> player.get().getPlayer().getPlaybackState() == Player.STATE_READY);
        // Moves the main looper's clock 4 seconds while playing. Pausing then has to report
        // exactly 4 as the duration, with a view count of 1, for content 1411.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        player.pause();
        waitFor(() -> server.records().find("subscriberActivities", "contentId", 1411) != null
                && server.records().find("subscriberActivities", "contentId", 1411).get("duration").getAsInt() == 4);
        assertEquals(1, server.records().find("subscriberActivities", "contentId", 1411).get("viewCount").getAsInt());
    }

    @Test
    public void goLiveOpensTheLiveClassAndReloadsWhenItEnds() {
        BatchDetailsActivity host = open(11, 102);
        loaded(host, 2);

        // The live button starts AgoraLiveClassesActivity for a result. Its type and id extras are
        // strings, and the id is the batch id "102".
        recordings(host).findViewById(R.id.fab_live).performClick();
        ShadowActivity.IntentForResult live = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AgoraLiveClassesActivity.class.getName(), live.intent.getComponent().getClassName());
        assertEquals(565, live.requestCode & 0xffff);
        assertEquals("3", live.intent.getStringExtra(AgoraLiveClassesActivity.PARAM_TYPE));
        assertEquals("102", live.intent.getStringExtra(AgoraLiveClassesActivity.PARAM_ID));

        // A third recording is put on the server before the result is delivered. That way the
        // reload the OK result triggers finds 3 items, not 2.
        JsonObject recording = new JsonObject();
        recording.addProperty("id", 1412);
        recording.addProperty("sessionId", 1402);
        recording.addProperty("name", "Hydrocarbons live");
        recording.addProperty("entityType", 3);
        recording.addProperty("entityId", 102);
        recording.addProperty("tutorId", 11);
        recording.addProperty("type", 5);
        recording.addProperty("isAgora", 1);
        recording.addProperty("videoType", "agora-hosted");
        recording.addProperty("url", "live/1402.m3u8");
        server.records().list("liveRecordings").add(recording);
        shadowOf(host).receiveResult(live.intent, Activity.RESULT_OK, null);

        loaded(host, 3);
        assertEquals("Total Count (3)", text(recordings(host), R.id.tv_total_count));
    }

    @Test
    public void downloadingARecordingQueuesItsStream() {
        BatchDetailsActivity host = open(11, 102);
        // Row 1 shows the download controls; the test checks that ll_downloading is visible before
        // tapping.
        View exo = row(loaded(host, 2), 1);
        assertEquals(View.VISIBLE, exo.findViewById(R.id.ll_downloading).getVisibility());

        // The tap shows the progress bar, and the data manager stores the item under key "1411"
        // with path live/1411.m3u8 and state STATE_QUEUED.
        exo.findViewById(R.id.iv_download).performClick();
        assertEquals(View.VISIBLE, exo.findViewById(R.id.pb_downloading).getVisibility());
        BatchData saved = ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent()
                .getDataManager().getEntityItem("1411");
        assertEquals("live/1411.m3u8", saved.getLocation());
        assertEquals(Download.STATE_QUEUED, saved.payload.state);
    }

    @Test
    public void aTutorDeletesTheirOwnRecording() {
        BatchDetailsActivity host = open(11, 102);
        // Row 0 belongs to tutor 11, who is signed in, so its delete icon is shown.
        View own = row(loaded(host, 2), 0);
        assertEquals(View.VISIBLE, own.findViewById(R.id.iv_delete).getVisibility());

        own.findViewById(R.id.iv_delete).performClick();
        // Gives the confirm dialog time to appear before the latest dialog is read.
        Screens.settle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_done).performClick();
        // Confirming removes record 1410 on the server, and the list then reloads with one item.
        waitFor(() -> server.records().find("liveRecordings", "id", 1410) == null);
        loaded(host, 1);
    }

    @Test
    public void aRecordingOfAnotherTutorCannotBeDeleted() {
        // Reassigns recording 1411 to tutor 12 before the screen opens, so tutor 11 sees it as
        // someone else's and its delete icon is GONE.
        server.records().find("liveRecordings", "id", 1411).addProperty("tutorId", 12);
        View other = row(loaded(open(11, 102), 2), 1);
        assertEquals(View.GONE, other.findViewById(R.id.iv_delete).getVisibility());
    }

    @Test
    public void aCoursesTutorGoesLiveForTheCoursesStudents() {
        server.signIn(11, AppHelper.UserRole.TUTOR);
        // A course screen for course 700 hosts the same fragment. Its go-live entry is ll_go_live,
        // not the fab, and the test waits until it is visible.
        OnlineBatchDetailActivity course = Screens.open(OnlineBatchDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnlineBatchDetailActivity.class).putExtra("PARAM_COURSE_ID", 700));
        waitFor(() -> recordings(course) != null && recordings(course).findViewById(R.id.ll_go_live).getVisibility() == View.VISIBLE);

        recordings(course).findViewById(R.id.ll_go_live).performClick();
        // Screens.follow(course, 2000) gives the activity that opens; its student count must read
        // "1 student can join".
        Activity live = Screens.follow(course, 2000);
        waitFor(() -> "1 student can join".equals(text(live.getWindow().getDecorView(), R.id.tv_students_count)));
    }
}
