// Stand-in for the JW Player SDK's com.longtailvideo.jwplayer.fullscreen.FullscreenHandler: the host's fullscreen and lifecycle hooks.
package com.longtailvideo.jwplayer.fullscreen;

import android.view.ViewGroup;

public interface FullscreenHandler {
    void onFullscreenChanged(boolean fullscreen);

    void onControlsVisible(boolean visible);

    void onPause();

    void onFullscreenEntered();

    void onExitFullscreen();

    void onOpenPlayer();

    void onLayoutChanged(ViewGroup.LayoutParams layoutParams);

    void onDestroy();
}
