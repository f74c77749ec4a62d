package jwplayer.webview;

import video.player.sdk.events.AdEvent;
import video.player.sdk.events.listeners.AdEventListener;
import video.player.sdk.webview.state.ResolvedState;

/**
 * Calls setQualityListener on PlayerView2 instance.
 */
public final class PlaybackStateListener implements AdEventListener {

    public PlayerView2 owner;

    @Override // AdEventListener
    public final void onEvent(final AdEvent event) {
        ResolvedState state = owner.resolveState(owner.getState());
        if (state instanceof QualityListener) {
            owner.setQualityListener((QualityListener) state);
        }
    }
}
