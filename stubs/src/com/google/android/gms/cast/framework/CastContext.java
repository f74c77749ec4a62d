// Stand-in for Play services' com.google.android.gms.cast.framework.CastContext: holds the session manager.
package com.google.android.gms.cast.framework;

public class CastContext {
    private final SessionManager sessionManager = new SessionManager();

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
