/*
 * Drives the online video player screen under Robolectric against the test server from ServerRule,
 * and checks the viewing record the screen reports. playFiveSeconds signs in student 21 and opens
 * the screen on a video whose lastSeek is 30000 ms. It then waits until the player is ready and
 * playing, and advances the main looper five seconds. Each test then pauses the screen and polls
 * activityOf until the server's subscriberActivities record shows the seconds watched and the new
 * position.
 */
package app.ui.common.offline.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.data.model.videostore.content.ContentBaseModel;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class OnlineExoPlayerActivityTest {

    /**
     * The user id that activityOf matches server records against.
     */
    private static final int STUDENT = 21;

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Scans subscriberActivities in order and returns the first record for STUDENT and the given
     * content. It returns null until the screen has reported, which is why the waits below check
     * for null before reading fields.
     */
    private JsonObject activityOf(int contentId) {
        for (JsonElement e : server.records().list("subscriberActivities")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userId").getAsInt() == STUDENT && a.get("contentId").getAsInt() == contentId) return a;
        }
        return null;
    }

    /** The student plays course video 1900 from its last position (30 s) for five seconds. */
    private ActivityController<OnlineExoPlayerActivity> playFiveSeconds() {
        server.signIn(STUDENT);
        ContentBaseModel video = new Gson().fromJson("{\"id\":1900,\"type\":2,\"name\":\"Algebra: variables and expressions\","
                + "\"url\":\"https://media.invalid/videos/alg-intro.m3u8\",\"lastSeek\":30000,\"courseId\":700}", ContentBaseModel.class);
        ActivityController<OnlineExoPlayerActivity> controller = Robolectric.buildActivity(OnlineExoPlayerActivity.class,
                OnlineExoPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), video, 1)).setup();
        OnlineExoPlayerActivity screen = controller.get();
        // Waiting for STATE_READY with playWhenReady true makes the idle below count as watched
        // time, not loading time.
        waitFor(() -> screen.getPlayer().getPlaybackState() == Player.STATE_READY && screen.getPlayer().getPlayWhenReady());

        // Advancing the main looper by five seconds lets the player position move from 30000 to
        // about 35000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return controller;
    }

    @Test
    public void playsACourseVideoFromItsLastPositionAndReportsTheViewAndTheSecondsWatched() {
        ActivityController<OnlineExoPlayerActivity> controller = playFiveSeconds();
        controller.pause();

        // The record should show a duration of 5 seconds and a lastSeek of 30000 + 5000 = 35000
        // ms, within 1000 ms.
        waitFor(() -> activityOf(1900) != null && activityOf(1900).get("duration").getAsInt() == 5);
        waitFor(() -> activityOf(1900).get("viewCount").getAsInt() == 1);
        assertEquals(35000, activityOf(1900).get("lastSeek").getAsLong(), 1000);
    }

    @Test
    public void secondsWatchedBeforeAPauseFromThePlayerControlsAreReportedWhenTheScreenPauses() {
        ActivityController<OnlineExoPlayerActivity> controller = playFiveSeconds();
        // Pausing the player first checks that seconds watched before a control-bar pause are
        // still reported when the screen pauses.
        controller.get().getPlayer().setPlayWhenReady(false);
        controller.pause();

        waitFor(() -> activityOf(1900) != null && activityOf(1900).get("duration").getAsInt() == 5);
        assertEquals(35000, activityOf(1900).get("lastSeek").getAsLong(), 1000);
    }
}
