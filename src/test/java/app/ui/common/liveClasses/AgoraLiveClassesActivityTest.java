/*
 * Runs the tutor's live class screen for user 11 and batch 101 against the stub server. open()
 * builds the intent through the screen's own getIntent factory plus a session id, then waits for
 * the student count to render before any test acts. Going live and ending are each checked both on
 * the liveClasses record's status and on the screen. A session that has already ended must refuse
 * to go live.
 */
package app.ui.common.liveClasses;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class AgoraLiveClassesActivityTest {

    private static final int TUTOR = 11;
    private static final int BATCH = 101;

    @Rule
    public final ServerRule server = new ServerRule();

    private AgoraLiveClassesActivity open(int sessionId) {
        server.signIn(TUTOR);
        // The batch id is passed to the factory as a string, alongside "3" and true as the factory
        // takes them.
        Intent intent = AgoraLiveClassesActivity.getIntent(RuntimeEnvironment.getApplication(), "3",
                String.valueOf(BATCH), true).putExtra(AgoraLiveClassesActivity.PARAM_SESSION_ID, sessionId);
        AgoraLiveClassesActivity screen = Screens.open(AgoraLiveClassesActivity.class, intent);
        waitFor(() -> text(screen, R.id.tv_students_count).length() > 0);
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private JsonObject liveClass(int id) {
        return server.records().find("liveClasses", "id", id);
    }

    @Test
    public void goesLiveForTheBatchAndEndsTheClassIntoARecording() {
        AgoraLiveClassesActivity screen = open(1400);
        // The batch is expected to show three students who can join.
        assertEquals("3 students can join", text(screen, R.id.tv_students_count));

        screen.findViewById(R.id.btn_go_live).performClick();
        waitFor(() -> "live".equals(liveClass(1400).get("status").getAsString()));
        waitFor(() -> text(screen, R.id.tv_live_status).equals("You are live"));

        // Ending must finish the screen with RESULT_OK, mark the class ended and create a
        // liveRecordings entry for session 1400.
        screen.findViewById(R.id.btn_end_live).performClick();
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("ended", liveClass(1400).get("status").getAsString());
        assertTrue(server.records().find("liveRecordings", "sessionId", 1400) != null);
    }

    @Test
    public void refusesToRestartAClassThatHasEnded() {
        // Session 1401 is already ended on the server, so the go-live tap must only raise a toast
        // and leave its status as ended.
        AgoraLiveClassesActivity screen = open(1401);
        screen.findViewById(R.id.btn_go_live).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This live class has already ended", ShadowToast.getTextOfLatestToast());
        assertEquals("ended", liveClass(1401).get("status").getAsString());
    }
}
