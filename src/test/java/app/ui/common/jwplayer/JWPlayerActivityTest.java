/*
 * Checks the JW Player screen for student 21 on course 700, content 1900. The video's title is
 * fetched by key from the stub server, but setting up the player is met by a licence error. As a
 * result, simulated play leaves no subscriber activity, and a script sent through the player's
 * controller only sits in the bridge's pending queue with no config. An unknown key shows a
 * not-found message instead of a title.
 */
package app.ui.common.jwplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import co.thanos.ykzsw.R;
import jwplayer.webview.PlayerController;
import player.config.PlayerConfig;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class JWPlayerActivityTest {

    private static final int STUDENT = 21;

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        server.signIn(STUDENT);
    }

    /**
     * Content type 1 and source type course are fixed; only the key, course id and content id vary
     * between calls.
     */
    private JWPlayerActivity open(String key, int courseId, int contentId) {
        return Screens.open(JWPlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), JWPlayerActivity.class)
                .putExtra(JWPlayerActivity.PARAM_KEY, key)
                .putExtra(JWPlayerActivity.PARAM_COURSE_ID, courseId)
                .putExtra(JWPlayerActivity.PARAM_CONTENT_ID, contentId)
                .putExtra(JWPlayerActivity.PARAM_CONTENT_TYPE, 1)
                .putExtra(JWPlayerActivity.PARAM_SOURCE_TYPE, "course"));
    }

    /**
     * Idling the main looper advances Robolectric's clock, so 5 gives five seconds of simulated
     * playback between play and pause.
     */
    private static void watch(JWPlayerActivity screen, int seconds) {
        screen.playerView.play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        screen.playerView.pause();
    }

    /**
     * Scans every subscriberActivities record and returns the first one for this student and
     * content id, or null if none matches.
     */
    private JsonObject activityOf(int contentId) {
        JsonArray all = server.records().list("subscriberActivities");
        for (int i = 0; i < all.size(); i++) {
            JsonObject a = all.get(i).getAsJsonObject();
            if (a.get("userId").getAsInt() == STUDENT && a.get("contentId").getAsInt() == contentId) return a;
        }
        return null;
    }

    @Test
    public void theVideoOfTheKeyIsFetchedButTheRefusedLicenceKeepsItFromPlaying() {
        JWPlayerActivity screen = open("alg-intro", 700, 1900);
        waitFor(() -> "Algebra: variables and expressions".contentEquals(screen.titleText.getText()));
        List<String> errors = new ArrayList<>();
        // The listener is added before setup so that the licence error raised during setup is
        // captured. The list must then hold exactly that one message.
        screen.playerView.addOnErrorListener(event -> errors.add(event.getMessage()));
        screen.playerView.setup(new PlayerConfig.Builder().setFile("https://media.invalid/alg-intro.mp4").build());
        assertEquals(Arrays.asList(screen.getString(R.string.license_error)), errors);

        watch(screen, 5);
        Screens.settle(300);
        // After five seconds of play, no activity record may exist for content 1900.
        assertNull(activityOf(1900));
        PlayerController controller = screen.playerView.getController();
        controller.runScript("playerInstance.play();");
        Screens.settle(200);
        // With the licence refused, the bridge has no config, so the play script stays as the
        // current pending entry.
        assertNull(controller.playerBridge.config);
        assertEquals("playerInstance.play();", controller.playerBridge.pendingQueue.current.eventName);
    }

    @Test
    public void anUnknownKeyIsRefused() {
        JWPlayerActivity unknown = open("no-such-key", 700, 1900);
        waitFor(() -> "Video not found".contentEquals(unknown.messageText.getText()));
    }
}
