// Stand-in for the JW Player SDK's web player event listener (BufferListener).
package video.player.sdk.events.listeners;

import video.player.sdk.events.BufferEvent;

public interface BufferListener {
    void onBuffer(BufferEvent event);
}
