/*
 * Runs the live session screen under Robolectric against an API server and a Socket.IO server
 * started for each test on adjacent ports, the socket server given the API server's records. Each
 * test signs a user in through the app's DataManager and builds the activity with an intent from
 * LiveSessionActivity.getIntent, either for an existing session id or with -1, a batch and a title
 * for the tutor to create one. Tests then act through the screen or through extra socket clients
 * joined to the same session, and read both views and stored records, so most steps wait for
 * asynchronous updates. The controller field lets teardown finish and destroy the last built
 * activity before the servers stop.
 */
package app.ui.openvidu.ui.session.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.run.Screens.settle;
import static org.robolectric.Shadows.shadowOf;
import static stubs.run.Screens.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import app.CoachingApplication;
import app.data.DataManager;
import app.ui.live.GoLiveActivity;
import co.thanos.ykzsw.R;
import io.socket.client.IO;
import io.socket.client.Socket;
import stubs.server.ApiServer;
import stubs.run.Screens;
import stubs.server.LiveSocketServer;

/**
 * Every test uses an 800dp-tall screen; list rows read through getChildAt exist only if the
 * RecyclerView laid them out within that height.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class LiveSessionActivityTest {

    private static final int TUTOR = 11;
    private static final int STUDENT = 21;
    /**
     * A session already present in the records; student tests join it, and one test changes its
     * status first.
     */
    private static final int SESSION = 10001;

    private ApiServer server;
    private LiveSocketServer socket;
    /**
     * Set by open and by the go-live test; stays null when no activity was built, which teardown
     * checks.
     */
    private ActivityController<LiveSessionActivity> controller;

    @Before
    public void startServers() throws Exception {
        // The API server starts first because the socket server is given its records.
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        socket = LiveSocketServer.start(server.records(), ApiServer.DEFAULT_PORT + 1);
        // The socket URL property is set before any activity is built in the test.
        System.setProperty("socket.url", "http://127.0.0.1:" + (ApiServer.DEFAULT_PORT + 1));
    }

    @After
    public void stopServers() throws Exception {
        try {
            if (controller != null) {
                // Finishing before pause, stop and destroy runs the activity's teardown with
                // isFinishing true; settling then lets the main-thread work it posts run while
                // both servers are still up.
                controller.get().finish();
                controller.pause().stop().destroy();
                settle(200);
            }
        } finally {
            socket.stop();
            server.shutdown();
        }
    }

    private void signIn(int userId, int userType, String name) {
        // The value records().signIn returns goes into setLastMode, the user id into
        // setLastCoupon, the display name into setOrgCode and the user type (1 for the student, 3
        // for the tutor here) into setLastReadId.
        DataManager dataManager = ((CoachingApplication) RuntimeEnvironment.getApplication())
                .getApplicationComponent().getDataManager();
        dataManager.setLastMode(server.records().signIn(userId));
        dataManager.setLastCoupon(userId);
        dataManager.setOrgCode(name);
        dataManager.setLastReadId(userType);
    }

    private LiveSessionActivity open(int userId, int userType, String name, Intent intent) {
        signIn(userId, userType, name);
        // The controller is kept so teardown can destroy this activity; setup takes it through
        // create, start and resume.
        controller = Robolectric.buildActivity(LiveSessionActivity.class, intent).setup();
        return controller.get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private JsonObject session(int id) {
        return server.records().find("liveSessions", "id", id);
    }

    /** The tutor opens a new session titled "Algebra live" for batch 101 and waits for its stream. */
    private LiveSessionActivity tutorGoesLive() {
        LiveSessionActivity screen = open(TUTOR, 3, "Asha Tutor",
                LiveSessionActivity.getIntent(RuntimeEnvironment.getApplication(), -1, 101, "Algebra live"));
        // Waiting for the stream text gives the create request time to reach the records before
        // callers look the session up by title.
        waitFor(() -> text(screen, R.id.tv_session_stream).length() > 0);
        return screen;
    }

    private JsonObject sessionTitled(String title) {
        // Returns the first stored session whose title matches exactly, or null when none does.
        for (JsonElement e : server.records().list("liveSessions")) {
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * A socket of the test's own, over websocket alone as the app's live sockets connect. With the
     * client's default, polling and then an upgrade to websocket, an event emitted while the
     * upgrade waits on a poll could stay in the client's write buffer and never reach the stand-in.
     */
    private static Socket liveSocket() throws URISyntaxException {
        IO.Options options = new IO.Options();
        // forceNew gives each socket its own connection rather than a shared manager, so closing
        // one test socket leaves the others connected.
        options.forceNew = true;
        options.transports = new String[] {"websocket"};
        return IO.socket("http://127.0.0.1:" + (ApiServer.DEFAULT_PORT + 1), options);
    }

    private static Socket joinAs(String sessionId, int userId, String name, List<String> heard) throws Exception {
        Socket other = liveSocket();
        // Listeners are attached before connect so no class event is missed; each is recorded as
        // the event name, a space, then its first argument.
        for (String event : new String[] {"class_started", "class_ended"}) {
            other.on(event, args -> heard.add(event + " " + args[0]));
        }
        other.connect();
        // The uid is sent as a string and the connectionID as "other-" plus the user id, the form
        // later checks look for.
        other.emit("join_session", new JSONObject().put("sessionId", sessionId).put("uid", String.valueOf(userId))
                .put("name", name).put("connectionID", "other-" + userId));
        return other;
    }

    /**
     * True if any recorded event starts with the prefix, wherever it sits in the list.
     */
    private static boolean heardOne(List<String> heard, String prefix) {
        for (String event : heard) {
            if (event.startsWith(prefix)) return true;
        }
        return false;
    }

    /**
     * Each element's value is read as a string, so numeric ids must be passed as strings, as in
     * String.valueOf(STUDENT).
     */
    private static boolean has(Iterable<JsonElement> list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return true;
        }
        return false;
    }

    @Test
    public void studentJoinsTheLiveSessionAndChatsInIt() throws Exception {
        LiveSessionActivity screen = open(STUDENT, 1, "Meera Student",
                LiveSessionActivity.getIntent(RuntimeEnvironment.getApplication(), SESSION, -1, ""));
        // The join is confirmed when the student's uid, as a string, appears in the session's
        // participants.
        waitFor(() -> has(session(SESSION).getAsJsonArray("participants"), "uid", String.valueOf(STUDENT)));

        assertEquals("Vectors doubt session", text(screen, R.id.tv_session_title));
        assertEquals("Live", text(screen, R.id.tv_session_status));
        // joinedIds holds numeric ids, so it is searched with a JsonPrimitive of the int rather
        // than a string.
        assertTrue(session(SESSION).getAsJsonArray("joinedIds").contains(new com.google.gson.JsonPrimitive(STUDENT)));
        waitFor(() -> text(screen, R.id.tv_session_participants).length() > 0);

        // The message box is awaited because findViewById can still return null for it at this
        // point.
        waitFor(() -> screen.findViewById(R.id.et_live_message) != null);
        ((EditText) screen.findViewById(R.id.et_live_message)).setText("Is this on the test?");
        screen.findViewById(R.id.btn_live_send).performClick();
        // The sent message must reach the stored messages and then the screen's text.
        waitFor(() -> has(session(SESSION).getAsJsonArray("messages"), "message", "Is this on the test?"));
        waitFor(() -> Screens.text(screen).contains("Is this on the test?"));

        // A second socket joins as the tutor and sends a chat with its own connectionID and a
        // sent_at time.
        Socket tutor = joinAs(String.valueOf(SESSION), TUTOR, "Asha Tutor", new CopyOnWriteArrayList<>());
        try {
            tutor.emit("send_msg", new JSONObject().put("uid", String.valueOf(TUTOR)).put("sessionId", String.valueOf(SESSION))
                    .put("message", "Only chapter two").put("user", new JSONObject().put("id", TUTOR).put("name", "Asha Tutor"))
                    .put("sent_at", "10:15").put("connectionID", "other-" + TUTOR));
            // The incoming message is expected as sender name, message and sent time on separate
            // lines, e.g. the tutor's name, then "Only chapter two", then "10:15".
            waitFor(() -> Screens.text(screen).contains("Asha Tutor\nOnly chapter two\n10:15"));
        } finally {
            tutor.close();
        }
    }

    @Test
    public void studentAnswersThePollAndSeesTheCount() throws Exception {
        LiveSessionActivity screen = open(STUDENT, 1, "Meera Student",
                LiveSessionActivity.getIntent(RuntimeEnvironment.getApplication(), SESSION, -1, ""));
        waitFor(() -> has(session(SESSION).getAsJsonArray("participants"), "uid", String.valueOf(STUDENT)));
        // This socket never joins the session; it only emits poll_created for it.
        Socket tutor = liveSocket();
        tutor.connect();
        try {
            tutor.emit("poll_created", new JSONObject().put("sessionId", String.valueOf(SESSION))
                    .put("question", "Is the board visible?").put("options", new JSONArray().put("Yes").put("No")));
            waitFor(() -> text(screen, R.id.tv_poll).equals("Is the board visible?"));
            LinearLayout options = screen.findViewById(R.id.ll_poll_options);
            // The second option is index 1, and the stored answer's option field must hold that
            // index.
            options.getChildAt(1).performClick();
            waitFor(() -> text(screen, R.id.tv_poll).equals("Results: Is the board visible?"));
            assertEquals("Yes: 0", ((TextView) options.getChildAt(0)).getText().toString());
            assertEquals("No: 1", ((TextView) options.getChildAt(1)).getText().toString());
            JsonObject answer = server.records().list("polls").get(0).getAsJsonObject().getAsJsonArray("answers").get(0).getAsJsonObject();
            assertEquals(String.valueOf(STUDENT), answer.get("userId").getAsString());
            assertEquals(1, answer.get("option").getAsInt());
        } finally {
            tutor.close();
        }
    }

    @Test
    public void studentRaisesTheirHand() {
        LiveSessionActivity screen = open(STUDENT, 1, "Meera Student",
                LiveSessionActivity.getIntent(RuntimeEnvironment.getApplication(), SESSION, -1, ""));
        waitFor(() -> has(session(SESSION).getAsJsonArray("participants"), "uid", String.valueOf(STUDENT)));
        screen.findViewById(R.id.b_raise_hand).performClick();
        // raisedHands may be missing until the first hand is raised, so has() is checked before
        // the array is read.
        waitFor(() -> session(SESSION).has("raisedHands")
                && has(session(SESSION).getAsJsonArray("raisedHands"), "userId", String.valueOf(STUDENT)));
    }

    @Test
    public void tutorLetsARaisedHandSpeakByDoubleTappingItsRow() throws Exception {
        LiveSessionActivity screen = tutorGoesLive();
        JsonObject created = sessionTitled("Algebra live");
        // The created session's id, as a string, is what the student socket joins.
        String id = created.get("id").getAsString();
        List<String> heard = new CopyOnWriteArrayList<>();
        Socket student = joinAs(id, STUDENT, "Meera Student", heard);
        // joinAs only records class events, so student_events gets its own listener here.
        student.on("student_events", args -> heard.add("student_events " + args[0]));
        try {
            waitFor(() -> has(created.getAsJsonArray("participants"), "uid", String.valueOf(STUDENT)));
            // Sent from the student's socket; the tutor's screen shows it as a status row with the
            // name followed by " raised hand".
            student.emit("student_events", new JSONObject().put("userId", String.valueOf(STUDENT)).put("sessionId", id)
                    .put("eventType", 93).put("isAllowed", true).put("userType", 1).put("name", "Meera Student")
                    .put("connectionID", "other-" + STUDENT));
            waitFor(() -> Screens.text(screen).contains("Meera Student\n raised hand"));

            RecyclerView list = screen.findViewById(R.id.rv_live_messages);
            // The status message bubble in the first row is the double-tap target.
            View bubble = list.getChildAt(0).findViewById(R.id.layoutStatusMessage).findViewById(R.id.messageBubble);
            long t = SystemClock.uptimeMillis();
            // Four events make two taps: down at t, up 50 ms later, down at t+150, up at t+200;
            // each pair shares its down time, and an event counts as DOWN when its event time
            // equals that down time.
            for (long[] tap : new long[][] {{t, t}, {t, t + 50}, {t + 150, t + 150}, {t + 150, t + 200}}) {
                int action = tap[1] == tap[0] ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
                bubble.dispatchTouchEvent(MotionEvent.obtain(tap[0], tap[1], action, 10, 10, 0));
            }
            // The reply must be the last recorded event, carry eventType 102 and name the
            // student's connectionID, "other-21".
            waitFor(() -> heardOne(heard, "student_events") && heard.get(heard.size() - 1).contains("\"eventType\":102")
                    && heard.get(heard.size() - 1).contains("other-" + STUDENT));
            // The row's info icon must then be hidden.
            waitFor(() -> list.getChildAt(0).findViewById(R.id.ivInfo).getVisibility() == View.GONE);
        } finally {
            student.close();
        }
    }

    @Test
    public void tutorGoesLiveAndGetsTheStreamDetails() {
        LiveSessionActivity screen = tutorGoesLive();

        JsonObject created = sessionTitled("Algebra live");
        assertEquals("live", created.get("status").getAsString());
        // The stream text is "Stream ", the stored key, " on ", then the server's base URL with
        // "live" appended.
        assertEquals("Stream " + created.get("streamKey").getAsString() + " on " + server.baseUrl() + "live",
                text(screen, R.id.tv_session_stream));
    }

    @Test
    public void aStudentCannotJoinBeforeTheTutorStarts() {
        // Marking the stored session as created before opening makes the student arrive before the
        // class has started.
        session(SESSION).addProperty("status", "created");
        LiveSessionActivity screen = open(STUDENT, 1, "Meera Student",
                LiveSessionActivity.getIntent(RuntimeEnvironment.getApplication(), SESSION, -1, ""));
        waitFor(() -> text(screen, R.id.tv_session_status).contains("not started"));
        // A student arriving before the start is not added to participants.
        assertEquals(0, session(SESSION).getAsJsonArray("participants").size());
    }

    @Test
    public void tutorStartsAndEndsTheClass() throws Exception {
        LiveSessionActivity screen = tutorGoesLive();
        JsonObject created = sessionTitled("Algebra live");
        List<String> heard = new CopyOnWriteArrayList<>();
        Socket student = joinAs(created.get("id").getAsString(), STUDENT, "Meera Student", heard);
        try {
            waitFor(() -> has(created.getAsJsonArray("participants"), "uid", String.valueOf(STUDENT)));

            // Start on the tutor's screen must reach the joined student socket as class_started.
            screen.findViewById(R.id.b_start_class).performClick();
            waitFor(() -> heardOne(heard, "class_started"));
            // heard.get(0) is the class_started event because only class events are recorded for
            // this socket and none came before it.
            assertTrue(heard.get(0).contains(created.get("streamKey").getAsString()));

            screen.findViewById(R.id.b_end_class).performClick();
            waitFor(() -> text(screen, R.id.tv_session_status).equals("The class has ended"));
            // Ending stores status ended and is then sent to the student as class_ended.
            assertEquals("ended", created.get("status").getAsString());
            waitFor(() -> heardOne(heard, "class_ended"));
        } finally {
            student.close();
        }
    }

    @Test
    public void endingAClassTheServerRefusesKeepsItLive() throws Exception {
        LiveSessionActivity screen = tutorGoesLive();
        JsonObject created = sessionTitled("Algebra live");
        // Storing a different tutorId on the session makes the server refuse the end request sent
        // as tutor 11.
        created.addProperty("tutorId", 12);

        screen.findViewById(R.id.b_end_class).performClick();
        waitFor(() -> "Could not update the live class".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, both the screen status and the stored status stay at live.
        assertEquals("Live", text(screen, R.id.tv_session_status));
        assertEquals("live", created.get("status").getAsString());
    }

    @Test
    public void studentSeesTheClassStartAndEnd() throws Exception {
        LiveSessionActivity screen = open(STUDENT, 1, "Meera Student",
                LiveSessionActivity.getIntent(RuntimeEnvironment.getApplication(), SESSION, -1, ""));
        waitFor(() -> has(session(SESSION).getAsJsonArray("participants"), "uid", String.valueOf(STUDENT)));
        // The start button is hidden for a student.
        assertEquals(View.GONE, screen.findViewById(R.id.b_start_class).getVisibility());

        Socket tutor = liveSocket();
        tutor.connect();
        try {
            // start_class is sent with an empty streamKey; the student's status text still changes
            // to started.
            tutor.emit("start_class", new JSONObject().put("sessionId", String.valueOf(SESSION)).put("streamKey", ""));
            waitFor(() -> text(screen, R.id.tv_session_status).equals("The class has started"));
            waitFor(() -> text(screen, R.id.tv_session_network).startsWith("Network: "));

            tutor.emit("end_class", new JSONObject().put("sessionId", String.valueOf(SESSION)).put("streamKey", ""));
            waitFor(() -> text(screen, R.id.tv_session_status).equals("The class has ended"));
            // An end_class from a socket that is not the screen's also sets the stored status to
            // ended.
            assertEquals("ended", session(SESSION).get("status").getAsString());
        } finally {
            tutor.close();
        }
    }

    /**
     * Robolectric shadow for Geocoder.getFromLocation: within 0.1 degrees of latitude 12.97 and
     * longitude 77.59 it returns one address whose locality is Bengaluru, otherwise an empty list;
     * e.g. latitude 12.90 matches, 12.85 does not.
     */
    @Implements(Geocoder.class)
    public static class KnownPlaces {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            if (Math.abs(latitude - 12.97) > 0.1 || Math.abs(longitude - 77.59) > 0.1) return Collections.emptyList();
            Address address = new Address(Locale.getDefault());
            address.setLocality("Bengaluru");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = KnownPlaces.class)
    public void tutorSeesTheNetworkQualityAndWhereTheyJoinFrom() {
        // Permission, an enabled GPS provider and a last known fix at the shadow's point are all
        // set up before the screen is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.97);
        here.setLongitude(77.59);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        LiveSessionActivity screen = open(TUTOR, 3, "Asha Tutor",
                LiveSessionActivity.getIntent(RuntimeEnvironment.getApplication(), -1, 101, "Algebra live"));
        waitFor(() -> text(screen, R.id.tv_session_network).startsWith("Network: "));
        // Only the label after "Network: " is checked, against the four allowed values, so no
        // particular quality is required.
        assertTrue(Arrays.asList("Poor", "Average", "Good", "Excellent")
                .contains(text(screen, R.id.tv_session_network).substring("Network: ".length())));
        // The stored receivedBytes must equal 256 * 1024, which is 262144.
        assertEquals(256 * 1024, sessionTitled("Algebra live").get("receivedBytes").getAsInt());
        assertEquals("Joining from Bengaluru", text(screen, R.id.tv_session_location));
    }

    @Test
    public void tutorGoesLiveFromTheGoLiveScreenIntoTheRunningSession() {
        signIn(TUTOR, 3, "Asha Tutor");
        // The go-live screen gets batch 101 and entity type 3, with no live-mode extra.
        GoLiveActivity goLive = Screens.open(GoLiveActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoLiveActivity.class)
                .putExtra(GoLiveActivity.PARAM_ENTITY_ID, 101).putExtra(GoLiveActivity.PARAM_ENTITY_TYPE, 3));
        ((EditText) goLive.findViewById(R.id.et_live_title)).setText("Doubt hour");
        goLive.findViewById(R.id.btn_go_live).performClick();
        // The intent the go-live screen starts is used to build the session activity here, and
        // that activity is kept in controller so teardown destroys it.
        waitFor(() -> shadowOf(goLive).peekNextStartedActivity() != null);
        controller = Robolectric.buildActivity(LiveSessionActivity.class, shadowOf(goLive).getNextStartedActivity()).setup();
        LiveSessionActivity screen = controller.get();

        JsonObject created = sessionTitled("Doubt hour");
        // The stream text must begin with the key the server stored for the new session.
        waitFor(() -> text(screen, R.id.tv_session_stream).startsWith("Stream " + created.get("streamKey").getAsString()));
        assertEquals("Doubt hour", text(screen, R.id.tv_session_title));
        assertEquals("live", created.get("status").getAsString());
        waitFor(() -> has(created.getAsJsonArray("participants"), "uid", String.valueOf(TUTOR)));
    }

    @Test
    public void aStudentInTheFirstRowWhoLeavesLeavesTheTutorsList() throws Exception {
        LiveSessionActivity screen = tutorGoesLive();
        String id = sessionTitled("Algebra live").get("id").getAsString();
        Socket student = joinAs(id, STUDENT, "Meera Student", new CopyOnWriteArrayList<>());
        try {
            // The participant count text is singular for one and plural for zero, e.g. "1
            // participant" and "0 participants".
            waitFor(() -> "1 participant".equals(text(screen, R.id.tv_session_participants)));
            // A student_events message with event DISCONNECTED, sent from the student's socket,
            // must take them off the tutor's count.
            student.emit("student_events", new JSONObject().put("userId", String.valueOf(STUDENT)).put("sessionId", id)
                    .put("event", "DISCONNECTED").put("eventType", 155).put("isAllowed", false).put("userType", 1)
                    .put("name", "Meera Student").put("connectionID", "other-" + STUDENT));
            waitFor(() -> "0 participants".equals(text(screen, R.id.tv_session_participants)));
        } finally {
            student.close();
        }
    }
}
