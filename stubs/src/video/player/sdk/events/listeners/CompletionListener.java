// Stand-in for the JW Player SDK's web player event listener (CompletionListener).
package video.player.sdk.events.listeners;

import video.player.sdk.events.CompleteEvent;

public interface CompletionListener {
    void onStop(CompleteEvent event);
}
