package jwplayer.webview;

import video.player.sdk.bridge.validation.EventArg;

import java.util.ArrayList;
import java.util.List;

/**
 * A queue of events waiting to be delivered to the Web Player.
 */
public final class PendingQueue {

    public final PlayerBridge owner;

    public final List<PendingEvent> queue = new ArrayList<>();

    public PendingEvent current;

    public PendingQueue(final PlayerBridge owner) {
        this.owner = owner;
    }

    public final void setCurrent(final String jsCall, final EventArg... eventArgs) {
        current = new PendingEvent(jsCall, true, eventArgs);
    }
}
