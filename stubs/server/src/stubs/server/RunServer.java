package stubs.server;

import org.junit.Test;

/** The README's command that starts the stand-in server on its own, until it is stopped. */
public class RunServer {

    @Test
    public void serve() throws Exception {
        ApiServer.main(new String[0]);
    }
}
