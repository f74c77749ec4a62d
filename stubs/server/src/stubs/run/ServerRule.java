// Test helper: starts the stand-in API server before each test and stops it after, on the port
// that the app's settings point at.
package stubs.run;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.UncheckedIOException;

import stubs.server.ApiServer;
import stubs.server.Records;

public final class ServerRule extends ExternalResource {

    private ApiServer server;

    @Override
    protected void before() throws IOException {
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
}
