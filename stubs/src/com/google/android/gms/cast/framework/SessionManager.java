// Stand-in for Play services' com.google.android.gms.cast.framework.SessionManager: the current Cast session, if any.
package com.google.android.gms.cast.framework;

public class SessionManager {
    private CastSession currentCastSession;

    public CastSession getCurrentCastSession() {
        return currentCastSession;
    }
}
