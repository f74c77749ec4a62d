/*
 * Tests of the video player screen. It plays the video id given in the intent, counts the seconds
 * watched and, on pause, starts YoutubeAnalyticsService, which posts a watch record to the stub
 * server. Robolectric only records that the service was started, so the test builds the service
 * from the captured intent and runs it. video() builds the intent both tests use, and an empty id
 * makes the screen finish at once.
 */
package app.ui.tutor.batchdetails.resources.playvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.ui.tutor.batchdetails.resources.playvideo.youtubeanalytics.YoutubeAnalyticsService;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        server.signIn(21);
    }

    /**
     * Source "Course" and source id "700" are carried into the analytics record, where the first
     * test reads sourceId 700.
     */
    private static Intent video(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class)
                .putExtra(PlayVideoActivity.PARAM_SOURCE, "Course")
                .putExtra(PlayVideoActivity.PARAM_SOURCE_ID, "700")
                .putExtra(PlayVideoActivity.PARAM_IS_HIDE_SUGGESTION, true)
                .putExtra(PlayVideoActivity.PARAM_VIDEO_ID, id);
    }

    @Test
    public void playsTheVideoAndReportsTheSecondsWatchedWhenPaused() {
        PlayVideoActivity screen = Screens.open(PlayVideoActivity.class, video("dQw4w9WgXcQ"));
        // Advancing the main looper by 6 seconds lets the player count 6 seconds, so the pause
        // shows "Watched 6 s" and reports a duration of 6.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        screen.playerView.getPlayer().pause();
        assertEquals("Watched 6 s", screen.watchInfoText.getText().toString());

        // The pause records a started service. Its intent must name YoutubeAnalyticsService, and
        // the next line runs it with flags 0 and start id 1.
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(YoutubeAnalyticsService.class.getName(), report.getComponent().getClassName());
        Robolectric.buildService(YoutubeAnalyticsService.class, report).create().startCommand(0, 1);
        JsonArray all = server.records().list("youtubeActivities");
        // The service posts asynchronously, so the test waits for exactly one youtubeActivities
        // record before reading it.
        waitFor(() -> all.size() == 1);
        JsonObject activity = all.get(0).getAsJsonObject();
        assertEquals("dQw4w9WgXcQ", activity.get("videoId").getAsString());
        assertEquals(6, activity.get("duration").getAsInt());
        assertEquals("700", activity.get("sourceId").getAsString());
    }

    @Test
    public void closesWithoutAVideoId() {
        PlayVideoActivity screen = Screens.open(PlayVideoActivity.class, video(""));
        assertTrue(screen.isFinishing());
    }
}
