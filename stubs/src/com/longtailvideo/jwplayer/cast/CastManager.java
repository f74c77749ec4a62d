// Stand-in for the JW Player SDK's cast manager: the Cast context and the controller told about cast changes.
package com.longtailvideo.jwplayer.cast;

import com.google.android.gms.cast.framework.CastContext;

import jwplayer.webview.PlayerController;

public final class CastManager {
    public final CastContext castContext;
    public PlayerController listener;

    public CastManager(CastContext castContext) {
        this.castContext = castContext;
    }
}
