/*
 * Exercises the go-live screen for entity 700 as tutor 11 against a server rule, adding a
 * Socket.IO poll server and Agora RTM clients in some tests. Tests open the screen with a
 * live-mode flag and a session id (-1 for none), act through the title field and the go-live and
 * delete buttons, and read back the liveClasses, liveSessions and polls records. The goLive helper
 * creates a class and returns its id, which the RTM tests join as a channel; a row helper binds
 * the second member row; the poll helper creates a poll before opening the screen and then runs a
 * check. In live mode deleted classes stay stored as cancelled, while outside it sessions get a
 * stream key and are removed.
 */
package app.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static stubs.run.Screens.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.live.chat.ChatSingleton;
import app.room.list.RoomAdapter;
import co.thanos.ykzsw.R;
import io.agora.rtm.RtmClient;
import io.socket.client.IO;
import io.socket.client.Socket;
import stubs.run.Screens;
import stubs.run.ServerRule;
import stubs.server.ApiServer;
import stubs.server.LiveSocketServer;

@RunWith(RobolectricTestRunner.class)
public class GoLiveActivityTest {

    private static final int TUTOR = 11;
    /**
     * Every screen here is opened for this entity; created classes are expected to carry it as
     * entityId.
     */
    private static final int ALGEBRA_FOUNDATION = 700;
    /**
     * A class the server already holds; opening with it as session id loads the title "Algebra
     * doubts" and duration 60.
     */
    private static final int ALGEBRA_DOUBTS = 1402;

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        // The tutor id is used both to sign in and for setLastCoupon; created classes later record
        // it as tutorId.
        server.signIn(TUTOR).setLastCoupon(TUTOR);
    }

    private GoLiveActivity open(boolean liveMode, int sessionId) {
        return Screens.open(GoLiveActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoLiveActivity.class)
                .putExtra(GoLiveActivity.PARAM_ENTITY_ID, ALGEBRA_FOUNDATION)
                .putExtra(GoLiveActivity.PARAM_LIVE_MODE, liveMode)
                .putExtra(GoLiveActivity.PARAM_SESSION_ID, sessionId));
    }

    /**
     * Casting to TextView also covers EditText fields, since EditText extends TextView.
     */
    private static String text(GoLiveActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aTutorEditsCancelsAndCreatesTheCoursesLiveClasses() {
        GoLiveActivity screen = open(true, ALGEBRA_DOUBTS);
        // Title and duration may fill at different times, so each is awaited separately.
        waitFor(() -> "Algebra doubts".equals(text(screen, R.id.tv_live_sessions)));
        waitFor(() -> "60".equals(text(screen, R.id.et_live_duration)));
        assertEquals("Algebra doubts", text(screen, R.id.et_live_title));

        ((EditText) screen.findViewById(R.id.et_live_title)).setText("Algebra revision");
        // With an existing session id, go-live updates the loaded class: the sessions text
        // switches to the edited title.
        screen.findViewById(R.id.btn_go_live).performClick();
        waitFor(() -> "Algebra revision".equals(text(screen, R.id.tv_live_sessions)));

        // In live mode, delete leaves the record stored with status cancelled and empties the
        // sessions text.
        screen.findViewById(R.id.btn_delete_session).performClick();
        waitFor(() -> text(screen, R.id.tv_live_sessions).isEmpty());
        assertEquals("cancelled", server.records().find("liveClasses", "id", ALGEBRA_DOUBTS).get("status").getAsString());

        ((EditText) screen.findViewById(R.id.et_live_title)).setText("Matrices live");
        // After the cancel, go-live creates a new class, found by title in the records with the
        // screen's entity and the tutor's id.
        screen.findViewById(R.id.btn_go_live).performClick();
        waitFor(() -> "Matrices live".equals(text(screen, R.id.tv_live_sessions)));
        JsonObject created = server.records().find("liveClasses", "title", "Matrices live");
        assertEquals(ALGEBRA_FOUNDATION, created.get("entityId").getAsInt());
        assertEquals(TUTOR, created.get("tutorId").getAsInt());

        screen.findViewById(R.id.btn_delete_session).performClick();
        // Waiting on the object find returned expects it to be the records' own entry, updated in
        // place by the cancel.
        waitFor(() -> "cancelled".equals(created.get("status").getAsString()));
    }

    /** Goes live in live mode with the title and gives the created class's id, its channel. */
    private String goLive(GoLiveActivity screen, String title) {
        ((EditText) screen.findViewById(R.id.et_live_title)).setText(title);
        screen.findViewById(R.id.btn_go_live).performClick();
        waitFor(() -> text(screen, R.id.tv_live_sessions).contains(title));
        return server.records().find("liveClasses", "title", title).get("id").getAsString();
    }

    /** Meera's row in the member list once she and the tutor are in it, bound as the list binds it. */
    private static View meerasRow(GoLiveActivity screen) {
        // A count of 2 means both the tutor and the joining student are listed; the student is
        // expected at position 1.
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.room_list)).getAdapter().getItemCount() == 2);
        RecyclerView list = screen.findViewById(R.id.room_list);
        // A holder is created and bound by hand, so the row's views can be checked without layout
        // or scrolling.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        ((RoomAdapter) list.getAdapter()).bindViewHolder(row, 1);
        assertEquals("Meera Student", ((TextView) row.itemView.findViewById(R.id.tvName)).getText().toString());
        return row.itemView;
    }

    @Test
    public void goLiveInLiveModeTakesTheTutorIntoTheNewClassWhereAStudentsRaisedHandShows() throws Exception {
        GoLiveActivity screen = open(true, -1);
        String channel = goLive(screen, "Vectors live");
        // A second RTM client acts as the student: user 21 logs in, joins the class channel and
        // sends a call invitation to the tutor's id.
        RtmClient meera = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "live-app", null);
        try {
            meera.login(null, "21", null);
            meera.createChannel(channel, null).join(null);
            meera.getRtmCallManager().sendLocalInvitation(meera.getRtmCallManager().createLocalInvitation(String.valueOf(TUTOR)), null);
            // The invitation map is reached through ChatSingleton and keyed by the inviter's uid
            // as a string.
            waitFor(() -> ChatSingleton.Companion.getInstance().getInvitationMap().containsKey("21"));
            assertEquals(View.VISIBLE, meerasRow(screen).findViewById(R.id.ivAccept).getVisibility());
        } finally {
            // Logging out in finally ends the RTM session even when an assertion above fails.
            meera.logout(null);
        }
    }

    @Test
    public void aClassCreatedAfterADeletedOneHasNoneOfItsRaisedHands() throws Exception {
        GoLiveActivity screen = open(true, -1);
        // The raised hand is made in a class that is then deleted; the next class's row must not
        // show it.
        String deleted = goLive(screen, "Vectors live");
        RtmClient meera = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "live-app", null);
        try {
            meera.login(null, "21", null);
            meera.createChannel(deleted, null).join(null);
            meera.getRtmCallManager().sendLocalInvitation(meera.getRtmCallManager().createLocalInvitation(String.valueOf(TUTOR)), null);
            waitFor(() -> ChatSingleton.Companion.getInstance().getInvitationMap().containsKey("21"));
            screen.findViewById(R.id.btn_delete_session).performClick();
            waitFor(() -> !text(screen, R.id.tv_live_sessions).contains("Vectors live"));

            meera.createChannel(goLive(screen, "Matrices live"), null).join(null);
            // The accept/reject group must be hidden on the student's row in the second class,
            // although the invitation was sent in the first.
            assertEquals(View.GONE, meerasRow(screen).findViewById(R.id.llAcceptReject).getVisibility());
        } finally {
            meera.logout(null);
        }
    }

    /**
     * Lets a check throw checked exceptions, which Runnable or Consumer would not allow.
     */
    private interface PollCheck {
        void run(GoLiveActivity screen) throws Exception;
    }

    /** With the stand-in poll socket up and a poll created on Algebra doubts, opens the class in live mode and checks it. */
    private void withAPollOnAlgebraDoubts(PollCheck check) throws Exception {
        // The poll socket server listens one port above the API server's default and is given the
        // same records, so polls it stores show up in server.records().
        LiveSocketServer live = LiveSocketServer.start(server.records(), ApiServer.DEFAULT_PORT + 1);
        System.setProperty("socket.url", "http://127.0.0.1:" + (ApiServer.DEFAULT_PORT + 1));
        Socket tutor = IO.socket("http://127.0.0.1:" + (ApiServer.DEFAULT_PORT + 1));
        try {
            tutor.connect();
            // The poll is emitted before the screen exists, so the screen has to pick it up when
            // it opens rather than from a live event.
            tutor.emit("poll_created", new JSONObject().put("sessionId", String.valueOf(ALGEBRA_DOUBTS))
                    .put("question", "Ready for matrices?").put("options", new JSONArray().put("Yes").put("Not yet")));
            waitFor(() -> server.records().list("polls").size() == 1);
            GoLiveActivity screen = open(true, ALGEBRA_DOUBTS);
            waitFor(() -> "Ready for matrices?".equals(text(screen, R.id.tv_poll)));
            check.run(screen);
        } finally {
            tutor.close();
            live.stop();
        }
    }

    @Test
    public void theTutorsClassGetsThePollAndItsCount() throws Exception {
        withAPollOnAlgebraDoubts(screen -> {
            LinearLayout options = screen.findViewById(R.id.ll_poll_options);
            // Clicking the first option answers "Yes"; the header then switches to "Results:" and
            // each option shows its count.
            options.getChildAt(0).performClick();
            waitFor(() -> "Results: Ready for matrices?".equals(text(screen, R.id.tv_poll)));
            assertEquals("Yes: 1", ((TextView) options.getChildAt(0)).getText().toString());
            assertEquals("Not yet: 0", ((TextView) options.getChildAt(1)).getText().toString());
            JsonObject answer = server.records().list("polls").get(0).getAsJsonObject().getAsJsonArray("answers").get(0).getAsJsonObject();
            // The stored answer carries the tutor's id as a string.
            assertEquals(String.valueOf(TUTOR), answer.get("userId").getAsString());
        });
    }

    @Test
    public void aDeletedClassTakesItsPollOffTheScreen() throws Exception {
        withAPollOnAlgebraDoubts(screen -> {
            // The poll belongs to class 1402; deleting that class and going live with a new one
            // must clear both the question text and the option views.
            screen.findViewById(R.id.btn_delete_session).performClick();
            waitFor(() -> text(screen, R.id.tv_live_sessions).isEmpty());
            goLive(screen, "Matrices live");
            assertEquals("", text(screen, R.id.tv_poll));
            assertEquals(0, ((LinearLayout) screen.findViewById(R.id.ll_poll_options)).getChildCount());
        });
    }

    @Test
    public void outsideLiveModeTheSessionGetsAStreamKeyAndIsDeletedNotCancelled() {
        // With live mode off and no session id, the screen works with liveSessions records instead
        // of liveClasses.
        GoLiveActivity screen = open(false, -1);
        // An empty title only raises a toast here.
        screen.findViewById(R.id.btn_go_live).performClick();
        waitFor(() -> "Enter a title for the session".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) screen.findViewById(R.id.et_live_title)).setText("Doubt hour");
        screen.findViewById(R.id.btn_go_live).performClick();
        // The status text holds the stream key, which is then used to look up the created session.
        waitFor(() -> !text(screen, R.id.tv_live_status).isEmpty());
        JsonObject session = server.records().find("liveSessions", "streamKey", text(screen, R.id.tv_live_status));
        assertEquals("Doubt hour", session.get("title").getAsString());
        assertEquals(ALGEBRA_FOUNDATION, session.get("entityId").getAsInt());

        screen.findViewById(R.id.btn_delete_session).performClick();
        waitFor(() -> text(screen, R.id.tv_live_status).isEmpty());
        // After deletion no liveSessions entry keeps the title, and none was ever made in
        // liveClasses.
        for (JsonElement e : server.records().list("liveSessions"))
            assertEquals(false, "Doubt hour".equals(e.getAsJsonObject().get("title").getAsString()));
        assertNull(server.records().find("liveClasses", "title", "Doubt hour"));
    }
}
