package app.ui.common.jwplayer;

import static org.junit.Assert.assertEquals;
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

    private JWPlayerActivity open(String key, int courseId, int contentId) {
        return Screens.open(JWPlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), JWPlayerActivity.class)
                .putExtra(JWPlayerActivity.PARAM_KEY, key)
                .putExtra(JWPlayerActivity.PARAM_COURSE_ID, courseId)
                .putExtra(JWPlayerActivity.PARAM_CONTENT_ID, contentId)
                .putExtra(JWPlayerActivity.PARAM_CONTENT_TYPE, 1)
                .putExtra(JWPlayerActivity.PARAM_SOURCE_TYPE, "course"));
    }

    private static void watch(JWPlayerActivity screen, int seconds) {
        screen.playerView.play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        screen.playerView.pause();
    }

    private JsonObject activityOf(int contentId) {
        JsonArray all = server.records().list("subscriberActivities");
        for (int i = 0; i < all.size(); i++) {
            JsonObject a = all.get(i).getAsJsonObject();
            if (a.get("userId").getAsInt() == STUDENT && a.get("contentId").getAsInt() == contentId) return a;
        }
        return null;
    }

    @Test
    public void playsTheVideoOfTheKeyAndRecordsTheViewAndTheTimeWatched() {
        JWPlayerActivity screen = open("alg-intro", 700, 1900);
        assertEquals("Algebra: variables and expressions", screen.titleText.getText().toString());

        watch(screen, 5);
        waitFor(() -> "Watched 5 s".contentEquals(screen.watchInfoText.getText()));
        JsonObject activity = activityOf(1900);
        assertEquals(1, activity.get("viewCount").getAsInt());
        assertEquals(5, activity.get("duration").getAsInt());
        assertEquals(5000, activity.get("lastSeek").getAsInt());
    }

    @Test
    public void theLimitIsShownAndEnforcedAnUnknownKeyIsRefusedAndNoCourseMeansNoSync() {
        JWPlayerActivity limited = open("phy-motion", 701, 1901);
        watch(limited, 70);
        waitFor(() -> "Watched 60 s · 0 s left".contentEquals(limited.watchInfoText.getText()));
        watch(limited, 3);
        waitFor(() -> "You have used up the viewing time of this video".contentEquals(limited.messageText.getText()));

        JWPlayerActivity unknown = open("no-such-key", 700, 1900);
        waitFor(() -> "Video not found".contentEquals(unknown.messageText.getText()));

        JWPlayerActivity noCourse = open("alg-intro", -1, 1900);
        watch(noCourse, 4);
        Screens.settle(300);
        assertEquals(null, activityOf(1900));
    }
}
