/*
 * On each ad event, asks the owner to resolve its current provider state and, if the result is a
 * QualityListener, registers it through addSafeRegionCallback; owner must be set before the first
 * event.
 */
package jwplayer.webview;

import video.player.sdk.events.AdEvent;
import video.player.sdk.events.listeners.AdEventListener;
import player.core.BasePlayer;

/**
 * Calls setQualityListener on PlayerView2 instance.
 */
public final class PlaybackStateListener implements AdEventListener {

    public PlayerView2 owner;

    @Override // AdEventListener
    public final void onEvent(final AdEvent event) {
        BasePlayer state = owner.resolveState(owner.getState());
        if (state instanceof QualityListener) {
            owner.addSafeRegionCallback((QualityListener) state);
        }
    }
}
