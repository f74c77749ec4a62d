// Stand-in for Play services' com.google.android.gms.cast.framework.CastSession: a Cast session (never connected here).
package com.google.android.gms.cast.framework;

public class CastSession {
    private boolean connected;

    public boolean isConnected() {
        return connected;
    }
}
