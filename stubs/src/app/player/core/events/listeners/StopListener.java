// Stand-in for the JW Player SDK's ad-playback stop listener.
package app.player.core.events.listeners;

import app.player.core.events.StopEvent;

public interface StopListener {
    void onStop(StopEvent event);
}
