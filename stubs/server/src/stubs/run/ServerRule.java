// Test helper: starts the stand-in API server before each test and stops it after (leaving any live
// class that the app joined), on the port that the app's settings point at.
package stubs.run;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;

import app.CoachingApplication;
import app.chat.enums.AppHelper;
import app.data.DataManager;
import app.ui.live.GoLiveActivity;
import stubs.server.ApiServer;
import stubs.server.Records;

public final class ServerRule extends ExternalResource {

    private ApiServer server;

    @Override
    protected void before() throws IOException {
        Screens.deviceStorage();
        server = ApiServer.start(ApiServer.DEFAULT_PORT);
    }

    @Override
    protected void after() {
        closeChatSocket();
        GoLiveActivity.leaveClass();
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Closes the app's chat socket (connected, connecting or waiting to reconnect). Left open, it
     * keeps reconnecting to the socket port after its test; while a later test runs the socket
     * stand-in, each such socket connects and holds a call of the socket client's shared OkHttp
     * dispatcher, which runs 64 calls at most, so that test's own socket calls can wait in its queue.
     */
    private static void closeChatSocket() {
        CoachingApplication app = CoachingApplication.getInstance();
        Object manager = app == null ? null : ReflectionHelpers.getField(app, "socketManager");
        io.socket.client.Socket socket = manager == null ? null : ReflectionHelpers.getField(manager, "socket");
        if (socket != null) socket.close();
    }

    /** Stops the server, as when the network drops; the app's later requests cannot connect. */
    public void stop() throws IOException {
        server.shutdown();
    }

    public Records records() {
        return server.records();
    }

    public String baseUrl() {
        return server.baseUrl();
    }

    /** Signs the app in as the seed user; the role is left as it is. */
    public DataManager signIn(int userId) {
        DataManager dataManager = ((CoachingApplication) RuntimeEnvironment.getApplication())
                .getApplicationComponent().getDataManager();
        dataManager.setLastMode(records().signIn(userId));
        return dataManager;
    }

    /** Signs the app in as the seed user with the role that the app reads. */
    public DataManager signIn(int userId, AppHelper.UserRole role) {
        DataManager dataManager = signIn(userId);
        dataManager.setLastReadId(role.getValue());
        return dataManager;
    }
}
