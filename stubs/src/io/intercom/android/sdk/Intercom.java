// Stand-in for io.intercom.android.sdk.Intercom: the in-app messenger client; events, the composer and logout reach no service.
package io.intercom.android.sdk;

import java.util.Map;

public class Intercom {
    private static final Intercom CLIENT = new Intercom();

    private Intercom() {
    }

    public static Intercom client() {
        return CLIENT;
    }

    public void logEvent(String name, Map<String, ?> metaData) {
    }

    public void displayMessageComposer(String initialMessage) {
    }

    public void logout() {
    }
}
