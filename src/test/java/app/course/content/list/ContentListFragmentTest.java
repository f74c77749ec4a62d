/*
 * Robolectric tests of a course's content list as a student sees it, opening
 * OnlineBatchDetailActivity directly or through the store and reading rows from its rv_content
 * RecyclerView. They cover folders, videos and documents at the top level and inside a folder, and
 * the course event recorded when a folder opens. They also cover the buy bar of an unbought
 * course, which player activity a video starts, and a watch position that is reported on pause and
 * handed back on reopening. Tests edit the server records before opening a screen, and because
 * loading is asynchronous they wait on adapter counts or record lists rather than asserting right
 * away.
 */
package app.course.content.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import java.util.ArrayList;

import app.chat.enums.AppHelper;
import app.data.DataManager;
import app.data.model.videostore.content.ContentBaseModel;
import app.ui.common.offline.player.OnlineExoPlayerActivity;
import app.ui.common.videostore.browse.BrowseStoreActivity;
import app.ui.common.videostore.batchdetail.OnlineBatchDetailActivity;
import app.ui.common.jwplayer.JWPlayerActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ContentListFragmentTest {

    /**
     * These ids must match the user and course rows in the server records. Content ids 1060, 1061
     * and 1064 used below belong to this course.
     */
    private static final int STUDENT = 21;
    private static final int COURSE = 700;

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Scrolls the position into view and settles for 50 ms so the RecyclerView lays out a holder
     * there. findViewHolderForAdapterPosition returns null for a position that is not laid out,
     * and reading itemView would then throw.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screens.settle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The id depends on the kind of row: tv_folder_name for a folder, tv_title for a video and
     * tv_doc_name for a document.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void aStudentSeesTheCoursesFoldersAndVideosAndOpensAFolder() {
        DataManager dataManager = server.signIn(STUDENT, AppHelper.UserRole.STUDENT);
        OnlineBatchDetailActivity screen = Screens.open(OnlineBatchDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnlineBatchDetailActivity.class)
                        .putExtra("PARAM_COURSE_ID", COURSE).putExtra("PARAM_COURSE_NAME", "Algebra Foundation"));
        RecyclerView top = screen.findViewById(R.id.rv_content);
        // The top level holds two items, a folder and a video. The video also fills the top-video
        // header, whose button reads Play Video for this student.
        waitFor(() -> top.getAdapter().getItemCount() == 2);
        assertEquals("Basics", rowText(top, 0, R.id.tv_folder_name));
        assertEquals("Welcome to algebra", rowText(top, 1, R.id.tv_title));
        View topVideo = screen.findViewById(R.id.ll_top_video_view);
        assertEquals(View.VISIBLE, topVideo.getVisibility());
        assertEquals("Welcome to algebra", ((TextView) topVideo.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Play Video", ((TextView) topVideo.findViewById(R.id.tv_play_buy)).getText().toString());

        // Opening a folder swaps in a new RecyclerView under the same id. The wait compares it
        // against the old instance because the item count is already 2 before the click.
        row(top, 0).performClick();
        waitFor(() -> {
            RecyclerView folder = screen.findViewById(R.id.rv_content);
            return folder != top && folder.getAdapter().getItemCount() == 2;
        });
        RecyclerView folder = screen.findViewById(R.id.rv_content);
        assertEquals("Variables", rowText(folder, 0, R.id.tv_title));
        assertEquals("Practice sheet", rowText(folder, 1, R.id.tv_doc_name));
        // Opening the folder records exactly one course event, which carries the course, content
        // 1060 and the student.
        waitFor(() -> server.records().list("courseEvents").size() == 1);
        JsonObject event = server.records().list("courseEvents").get(0).getAsJsonObject();
        assertEquals(COURSE, event.get("courseId").getAsInt());
        assertEquals(1060, event.get("contentId").getAsInt());
        assertEquals(STUDENT, event.get("userId").getAsInt());
    }

    @Test
    public void aStudentWhoHasNotBoughtTheCourseSeesItsPriceAfterDiscountOnTheBuyBar() {
        // User 22 is a separate student, used here for a course the test expects not to have been
        // bought.
        server.signIn(22, AppHelper.UserRole.STUDENT);
        BrowseStoreActivity store = Screens.open(BrowseStoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BrowseStoreActivity.class)
                        .putExtra(BrowseStoreActivity.PARAM_TAB_ID, 1)
                        .putStringArrayListExtra(BrowseStoreActivity.PARAM_CATEGORY_IDS, new ArrayList<>()));
        ((EditText) store.findViewById(R.id.et_search)).setText("algebra");
        // Typing algebra into the search field narrows the store's course adapter to a single
        // course. The tap on rv_main then starts the detail screen, and Screens.follow returns
        // that started activity.
        waitFor(() -> store.courseAdapter.getItemCount() == 1);
        RecyclerView courses = store.findViewById(R.id.rv_courses);
        Screens.settle(50);
        courses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_main).performClick();
        OnlineBatchDetailActivity screen = (OnlineBatchDetailActivity) Screens.follow(store, 2000);

        View bar = screen.findViewById(R.id.ll_purchase);
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        // The bar states the price after discount with two decimals, for example 2000.00.
        assertEquals("Buy now for ₹2000.00/-", ((TextView) bar.findViewById(R.id.btn_purchase)).getText().toString());
    }

    @Test
    public void aStudentOpensAJwHostedVideoInThePlayer() {
        server.signIn(STUDENT, AppHelper.UserRole.STUDENT);
        // Content 1061 is unlocked in the records before the screen opens, so its detail offers
        // play instead of buy.
        server.records().find("courseContent", "id", 1061).addProperty("locked", 0);
        OnlineBatchDetailActivity screen = Screens.open(OnlineBatchDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnlineBatchDetailActivity.class).putExtra("PARAM_COURSE_ID", COURSE));
        RecyclerView top = screen.findViewById(R.id.rv_content);
        waitFor(() -> top.getAdapter().getItemCount() == 2);
        row(top, 1).performClick();
        // Tapping a video row pushes one detail fragment onto the back stack. The 200 ms settle
        // lets ll_play_buy lay out before it is clicked.
        waitFor(() -> screen.getSupportFragmentManager().getBackStackEntryCount() == 1);
        Screens.settle(200);
        screen.findViewById(R.id.ll_play_buy).performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(JWPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player intent carries the video's key from its record under PARAM_KEY.
        assertEquals("alg-intro", player.getStringExtra(JWPlayerActivity.PARAM_KEY));
    }

    /**
     * Used by the resume test: opens the course, waits for three top-level items, opens the third
     * and presses play. The caller must add that third row first. Returns the intent the click
     * started, or null when nothing was started.
     */
    private Intent playFromTheList() {
        OnlineBatchDetailActivity screen = Screens.open(OnlineBatchDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnlineBatchDetailActivity.class).putExtra("PARAM_COURSE_ID", COURSE));
        RecyclerView top = screen.findViewById(R.id.rv_content);
        waitFor(() -> top.getAdapter().getItemCount() == 3);
        row(top, 2).performClick();
        waitFor(() -> screen.getSupportFragmentManager().getBackStackEntryCount() == 1);
        Screens.settle(200);
        screen.findViewById(R.id.ll_play_buy).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aReopenedVideoResumesWhereTheStudentStopped() {
        server.signIn(STUDENT, AppHelper.UserRole.STUDENT);
        // Adds an unlocked, free, exo-hosted video with lastSeek 20000 to course 700, which makes
        // it the third top-level item.
        server.records().list("courseContent").add(JsonParser.parseString("{\"id\":1064,\"courseId\":700,\"name\":\"Rabi crops\","
                + "\"type\":2,\"isFree\":1,\"locked\":0,\"duration\":\"00:05:00\",\"videoType\":\"exo-hosted\","
                + "\"url\":\"https://media.invalid/videos/rabi.m3u8\",\"lastSeek\":20000,\"videoDurationAvailable\":0,\"samplingDuration\":0}"));
        Intent first = playFromTheList();
        assertEquals(OnlineExoPlayerActivity.class.getName(), first.getComponent().getClassName());
        // setup takes the player activity through create, start and resume, so the stream is
        // prepared and the wait can reach STATE_READY.
        ActivityController<OnlineExoPlayerActivity> player = Robolectric.buildActivity(OnlineExoPlayerActivity.class, first).setup();
        waitFor(() -> player.get().getPlayer().getPlaybackState() == Player.STATE_READY);
        // Advances the main looper by 7 seconds of playback before pausing, and pausing is what
        // reports the session.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        player.pause();
        // The report must carry duration 7, the seconds played, and a lastSeek near 20000 + 7000 =
        // 27000 ms. The 1000 ms delta allows for exactly where playback stopped.
        waitFor(() -> server.records().list("subscriberActivities").size() == 1
                && server.records().list("subscriberActivities").get(0).getAsJsonObject().get("duration").getAsInt() == 7);
        long reported = server.records().list("subscriberActivities").get(0).getAsJsonObject().get("lastSeek").getAsLong();
        assertEquals(27000, reported, 1000);

        // Reopening the same video must put the reported position into PARAM_CONTENT, so the
        // player resumes from what was sent back.
        ContentBaseModel reopened = (ContentBaseModel) playFromTheList().getSerializableExtra(OnlineExoPlayerActivity.PARAM_CONTENT);
        assertEquals(reported, (long) reopened.getLastSeek());
    }
}
