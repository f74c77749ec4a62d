/*
 * Exercises the course content screen as a tutor against the rule's fake server. It checks the
 * summary of pending course updates and that accepting them clears them. It checks that tapping a
 * hosted video update starts the matching player with its key and seek position. It also checks
 * that watching an exo-hosted update's video for four seconds of looper time leaves an activity
 * record of that duration. Each test signs in, opens ContentActivity with the course id and name
 * extras, and polls with waitFor until the asynchronous loads reach the views.
 */
package app.ui.common.videostore.batchdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.chat.enums.AppHelper;
import app.data.DataManager;
import app.ui.common.jwplayer.JWPlayerActivity;
import app.ui.common.offline.player.OnlineExoPlayerActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

    /**
     * User id that every test signs in with, in the tutor role.
     */
    private static final int TUTOR = 11;
    /**
     * Course whose update counts the first test checks; the other tests open course 101.
     */
    private static final int COURSE = 100;

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Scans the whole courseUpdates collection and counts this course's records whose accepted
     * flag is false; the accept test expects the count to reach zero.
     */
    private long pendingUpdates() {
        long pending = 0;
        for (JsonElement e : server.records().list("courseUpdates")) {
            if (e.getAsJsonObject().get("courseId").getAsInt() == COURSE
                    && !e.getAsJsonObject().get("accepted").getAsBoolean()) pending++;
        }
        return pending;
    }

    @Test
    public void tutorSeesTheCourseUpdatesAndAcceptsThem() {
        DataManager dataManager = server.signIn(TUTOR, AppHelper.UserRole.TUTOR);
        ContentActivity screen = Screens.open(ContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                        .putExtra(ContentActivity.PARAM_COURSE_ID, COURSE)
                        .putExtra(ContentActivity.PARAM_COURSE_NAME, "Physics"));
        View updates = screen.findViewById(R.id.ll_main_content_updates);
        // Updates arrive asynchronously, and the updates panel becoming visible is the signal that
        // the counts and the list are filled.
        waitFor(() -> updates.getVisibility() == View.VISIBLE);
        // Each count is shown as the number, a newline and the type label, so a single video reads
        // "1\nVideo(s)".
        assertEquals("1\nVideo(s)", ((TextView) screen.findViewById(R.id.tv_num_videos)).getText().toString());
        assertEquals("1\nTest(s)", ((TextView) screen.findViewById(R.id.tv_num_tests)).getText().toString());
        // The list holds three updates while the two counts show one video and one test, so the
        // remaining item is counted by neither of these views.
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.rv_content_updates)).getAdapter().getItemCount());

        screen.findViewById(R.id.btn_accept_updates).performClick();
        // Accepting switches the screen to its empty-content view, and only after that switch is
        // the server read, where no pending update may remain for the course.
        waitFor(() -> screen.findViewById(R.id.ll_no_content).getVisibility() == View.VISIBLE);
        assertEquals(0, pendingUpdates());
        assertFalse(updates.getVisibility() == View.VISIBLE);
    }

    @Test
    public void tappingAJwVideoUpdateOpensItInThePlayer() {
        server.signIn(TUTOR, AppHelper.UserRole.TUTOR);
        ContentActivity screen = Screens.open(ContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                        .putExtra(ContentActivity.PARAM_COURSE_ID, 101)
                        .putExtra(ContentActivity.PARAM_COURSE_NAME, "NEET"));
        RecyclerView list = screen.findViewById(R.id.rv_content_updates);
        // Waits for the adapter, its count and a bound holder at position 0, because the click
        // needs that holder's item view.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(JWPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player receives the video key under PARAM_KEY and a last seek of 0; the default of
        // -1 would mean the extra was missing.
        assertEquals("bio-plants", player.getStringExtra("PARAM_KEY"));
        assertEquals(0L, player.getLongExtra("PARAM_LAST_SEEK", -1));
    }

    @Test
    public void watchingAnUpdatesVideoIsReportedAgainstIt() {
        server.signIn(TUTOR, AppHelper.UserRole.TUTOR);
        // Appends an exo-hosted video update to course 101 before the screen opens, so it is
        // listed after the course's existing update, at position 1, with content id 1855.
        server.records().list("courseUpdates").add(JsonParser.parseString("{\"id\":1855,\"courseId\":101,\"accepted\":false,"
                + "\"lastModified\":\"2026-12-14T08:00:00.000Z\",\"content\":{\"id\":1855,\"name\":\"Kharif\",\"type\":2,"
                + "\"videoType\":\"exo-hosted\",\"url\":\"https://media.invalid/videos/kharif.m3u8\",\"lastSeek\":0,\"videoDurationAvailable\":0,\"samplingDuration\":0}}"));
        ContentActivity screen = Screens.open(ContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                        .putExtra(ContentActivity.PARAM_COURSE_ID, 101)
                        .putExtra(ContentActivity.PARAM_COURSE_NAME, "NEET"));
        RecyclerView list = screen.findViewById(R.id.rv_content_updates);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Scrolling makes the RecyclerView bind position 1, which need not be laid out at first.
        list.scrollToPosition(1);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The shadow only records the started intent, so the player is built by hand through
        // Robolectric's activity controller, and setup() drives it to the resumed state.
        ActivityController<OnlineExoPlayerActivity> player = Robolectric.buildActivity(OnlineExoPlayerActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup();
        waitFor(() -> player.get().getPlayer().getPlaybackState() == Player.STATE_READY);
        // Advances the main looper by exactly four seconds of playback before pausing; the test
        // then waits for a subscriber activity record for content 1855 whose duration is 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        player.pause();
        waitFor(() -> server.records().find("subscriberActivities", "contentId", 1855) != null
                && server.records().find("subscriberActivities", "contentId", 1855).get("duration").getAsInt() == 4);
    }
}
