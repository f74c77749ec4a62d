/*
 * Robolectric tests that open the live-session screen as a signed-in tutor and check two tab
 * actions against local stub servers. Each test starts an API server and a socket server, then
 * signs the tutor in through the app's DataManager and builds the screen. The socket server is
 * built on the API server's records, so a join sent over the socket and the session created over
 * HTTP are looked up in one store. The socket address goes into a system property before any
 * screen exists, so setup has to finish before a test body runs. Teardown closes the student
 * socket and the screen before it stops both servers.
 */
package app.session.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubs.run.Screens.settle;
import static stubs.run.Screens.waitFor;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.CoachingApplication;
import app.data.DataManager;
import app.ui.openvidu.ui.session.activities.LiveSessionActivity;
import co.thanos.ykzsw.R;
import io.socket.client.IO;
import io.socket.client.Socket;
import stubs.server.ApiServer;
import stubs.server.LiveSocketServer;

@RunWith(RobolectricTestRunner.class)
public class SessionMenuFragmentTest {

    private ApiServer server;
    private LiveSocketServer socket;
    /**
     * Stays null in tests that never join a student, which is why teardown checks it before
     * disconnecting.
     */
    private Socket student;
    /**
     * Set only once tutorGoesLive has built the screen; teardown uses it to finish and destroy
     * that screen.
     */
    private ActivityController<LiveSessionActivity> controller;

    @Before
    public void startServers() throws Exception {
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
        socket = LiveSocketServer.start(server.records(), ApiServer.DEFAULT_PORT + 1);
        // The socket server listens one port above the API server, and the property carries that
        // address before any screen is built.
        System.setProperty("socket.url", "http://127.0.0.1:" + (ApiServer.DEFAULT_PORT + 1));
    }

    @After
    public void stopServers() throws Exception {
        try {
            if (student != null) student.disconnect();
            if (controller != null) {
                // The screen is finished and driven through pause, stop and destroy while the
                // servers are still up, with a short settle afterwards.
                controller.get().finish();
                controller.pause().stop().destroy();
                settle(200);
            }
        } finally {
            socket.stop();
            server.shutdown();
        }
    }

    /**
     * Stores the value returned by records().signIn(11), coupon 11, an org code and read id 3
     * before building the screen, so the screen starts as that tutor. It then waits until
     * tv_session_stream has text before returning.
     */
    private LiveSessionActivity tutorGoesLive() {
        DataManager dataManager = ((CoachingApplication) RuntimeEnvironment.getApplication())
                .getApplicationComponent().getDataManager();
        dataManager.setLastMode(server.records().signIn(11));
        dataManager.setLastCoupon(11);
        dataManager.setOrgCode("Asha Tutor");
        dataManager.setLastReadId(3);
        controller = Robolectric.buildActivity(LiveSessionActivity.class, LiveSessionActivity.getIntent(
                RuntimeEnvironment.getApplication(), -1, 101, "Algebra live")).setup();
        LiveSessionActivity screen = controller.get();
        waitFor(() -> ((TextView) screen.findViewById(R.id.tv_session_stream)).length() > 0);
        return screen;
    }

    /**
     * Scans the liveSessions records linearly and returns the first one whose title matches
     * exactly. When nothing matches it throws AssertionError, so the test fails with the title in
     * the message instead of a null pointer.
     */
    private JsonObject session(String title) {
        for (JsonElement e : server.records().list("liveSessions")) {
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) return e.getAsJsonObject();
        }
        throw new AssertionError("no session " + title);
    }

    private static TabLayout tabs(LiveSessionActivity screen) {
        return screen.findViewById(R.id.tabLayout);
    }

    @Test
    public void theTutorSeesAStudentWhoJoinsInTheRoomTab() throws Exception {
        LiveSessionActivity screen = tutorGoesLive();
        // Three tabs are expected because the tests below select index 1 (room) and index 2
        // (settings).
        assertEquals(3, tabs(screen).getTabCount());

        // The session id comes from the record the screen created, and the join payload sends it
        // as a string.
        int sessionId = session("Algebra live").get("id").getAsInt();
        IO.Options options = new IO.Options();
        // forceNew gives this socket its own connection instead of a shared one, and the
        // websocket-only transport skips long polling.
        options.forceNew = true;
        options.transports = new String[]{"websocket"};
        student = IO.socket("http://127.0.0.1:" + (ApiServer.DEFAULT_PORT + 1), options);
        // join_session is emitted from the connect handler, so it is sent only after the
        // handshake. JSONObject.put throws a checked exception, which is wrapped here.
        student.on(Socket.EVENT_CONNECT, args -> {
            try {
                student.emit("join_session", new JSONObject().put("sessionId", String.valueOf(sessionId))
                        .put("uid", "21").put("name", "Meera Student").put("connectionID", "c-21").put("isTutor", false));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        student.connect();

        // The list is looked up again on every poll because the tab's views may not exist yet. The
        // wait ends at exactly one participant.
        tabs(screen).getTabAt(1).select();
        waitFor(() -> {
            RecyclerView list = screen.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Measuring and laying out the list by hand makes it create its row views. Without that,
        // getChildAt(0) can be null even though the adapter reports one item.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Meera Student",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_participant_name)).getText().toString());
    }

    @Test
    public void turningChatRepliesOffInSettingsDisablesTheSessionChat() {
        LiveSessionActivity screen = tutorGoesLive();
        tabs(screen).getTabAt(2).select();
        // The settings content appears after the tab is selected, so the switch is polled for
        // before it is clicked.
        waitFor(() -> screen.findViewById(R.id.switchRepliesChat) != null);

        screen.findViewById(R.id.switchRepliesChat).performClick();

        // The test waits for the chatDisabled key to appear on the stored session, then checks
        // that its value is true.
        waitFor(() -> session("Algebra live").has("chatDisabled"));
        assertTrue(session("Algebra live").get("chatDisabled").getAsBoolean());
    }
}
