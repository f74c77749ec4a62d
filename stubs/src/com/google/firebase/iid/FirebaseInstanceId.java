// Stand-in for com.google.firebase.iid.FirebaseInstanceId: a locally made instance id that deleteInstanceId discards.
package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String id = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Drops the current id (and so its token); a new one is made in its place. */
    public synchronized void deleteInstanceId() throws IOException {
        id = UUID.randomUUID().toString();
    }
}
