package jwplayer.webview;

import video.player.sdk.bridge.validation.EventArg;

/**
 * Represents data about a given JavaScript call to the host Web Player.
 */
public final class PendingEvent {

    public final String eventName;
    public final EventArg[] args;
    public final boolean sticky;

    public PendingEvent(final String eventName, final boolean modifier,
                        final EventArg... eventArgs) {
        this.eventName = eventName;
        this.args = eventArgs;
        sticky = modifier;
    }
}
