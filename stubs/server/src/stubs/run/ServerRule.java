// Test helper: starts the stand-in API server before each test and stops it after, on the port
// that the app's settings point at.
package stubs.run;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;

import app.CoachingApplication;
import app.chat.enums.AppHelper;
import app.data.DataManager;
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
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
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
